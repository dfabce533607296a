/*
 * Same article-row binding and like flow as the text-only article list, plus an icon sized to the
 * screen width and loaded from the item's "pic". A like tap records the tapped row's count view
 * and map in mZanTextView and mZanBean, initData posts the id, and a reply whose first entry has
 * result "1" makes msghandler raise both the text and "zannum" by one. Each row has one detail
 * area, which reports position, view and the full detail address to the listener. initImage runs
 * once per inflated row, so recycled rows keep the size they were first given.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ArticleListAdapter1 extends JobBaseAdapter<Map<String, Object>> 
{

	private Activity mContext;


	/**
	 * The listener is required: the detail click handler calls it without a null check.
	 */
	public ArticleListAdapter1(Activity context,ArticleClickListener mArticleClickListener) 
	{
		super(context);
		this.mContext=context;
		this.mArticleClickListener=mArticleClickListener;
	}

	public interface ArticleClickListener 
	{
		void onArticleClick(int position,View view, String detailurl );
	}
    /**
     * Row views held through the root's tag; iv_icon_imag is sized once when the row is created.
     */
    class ViewHolder 
    {	
    	LinearLayout ll_shownews_detail;
    	TextView tv_news_title,tv_news_subtitle,tv_news_gznum,tv_news_allnum;
    	ImageView iv_news_gznum,iv_icon_imag;
	}
    
    @SuppressWarnings("unchecked")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null)
		{
			// New rows get their icon sized right after lookup, before any image is loaded into
			// it.
			convertView= LayoutInflater.from(context).inflate(R.layout.fgt_home_news_article_items1, null);
			holder=new ViewHolder();
			holder.iv_icon_imag=(ImageView) convertView.findViewById(R.id.iv_icon_imag);
			holder.iv_news_gznum=(ImageView) convertView.findViewById(R.id.iv_news_gznum);
			initImage(holder.iv_icon_imag);
			holder.tv_news_title=(TextView) convertView.findViewById(R.id.tv_news_title);
			holder.tv_news_subtitle=(TextView) convertView.findViewById(R.id.tv_news_subtitle);
			holder.tv_news_gznum=(TextView) convertView.findViewById(R.id.tv_news_gznum);
			holder.tv_news_allnum=(TextView) convertView.findViewById(R.id.tv_news_allnum);
			holder.ll_shownews_detail=(LinearLayout) convertView.findViewById(R.id.ll_shownews_detail);
			convertView.setTag(holder);
		}
		else 
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		//标题
		final Map<String, Object> bean = getItem(position);
		String title=(String)(bean.get("title")==null?"":bean.get("title"));
		holder.tv_news_title.setText(title);
		//内容简介
		String summary=(String)(bean.get("summary")==null?"":bean.get("summary"));
		holder.tv_news_subtitle.setText(summary);
		//图片显示
		String pathPic=(bean.get("pic")==null?"":""+bean.get("pic"));
		// A missing, empty or whitespace-only pic skips the network load and clears the icon.
		if (!"".equals(pathPic.trim())) 
		{
			DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/"+pathPic, holder.iv_icon_imag, R.drawable.consoult_zygh);
		}
		else
		{
			holder.iv_icon_imag.setImageDrawable(null);
		}
		 //赞数量
		Number number=(Number)(bean.get("zannum")==null?0:bean.get("zannum"));
		String area=(number==null?"0":number.intValue()+"");
		holder.tv_news_gznum.setText(area);
		/***点赞事件***/ 
		final Number idNumber=(Number)(bean.get("id")==null?0:bean.get("id"));
		holder.iv_news_gznum.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Overwrites the shared target on every like tap, so only the latest tapped row is
				// updated when a confirmation arrives.
				mZanTextView=holder.tv_news_gznum;
				mZanBean=bean;
				if(idNumber!=null){
					//鼓掌人数加1
				     initData(idNumber.intValue());	
				}				
			}
		});
		//查看量
		 number=(Number)(bean.get("clicknum")==null?0:bean.get("clicknum"));
		 area=(number==null?"0":number.intValue()+"");
		holder.tv_news_allnum.setText(area);
		//新闻详情
		String detailurl=bean.get("detailurl")==null?"":bean.get("detailurl")+"";
		holder.ll_shownews_detail.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				//新闻点击事件
		        mArticleClickListener.onArticleClick(position, v, "http://jobs.example/portal"+detailurl);
			}
		});
		return convertView;
	}
    private ArticleClickListener mArticleClickListener;
    /***赞***/
	private TextView mZanTextView;
	private Map<String, Object> mZanBean;
    final Handler msghandler=new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 1:
				//鼓掌人数加1
				if(mZanTextView!=null)
				{	
					String tem=mZanTextView.getText()+"";
					int zanNumber=Integer.parseInt(tem);
					++zanNumber;
					mZanTextView.setText(zanNumber+"");
					Number zan=(Number)mZanBean.get("zannum");
					mZanBean.put("zannum", (zan==null?0:zan.intValue())+1);
				}	
				break;
			}
		};	
	};
	/**
	 * 异步获取数据
	 */
	public void initData(int id)
	{
		TypeToken<List<Map<String, Object>>> token=new TypeToken<List<Map<String, Object>>>(){};
		BeanFactory.getHomeModel().ArticleZanTASK(id, mContext, new GsonHttpResponseHandler<List<Map<String, Object>>>(token)
		{	
			// 失败监听
			public void onFailure(Throwable t) 
			{
				super.onFailure(t);
				MyToast.showToast(mContext, t.getMessage(),Toast.LENGTH_LONG);
			}
			
			public void onSuccess(List<Map<String, Object>> data) 
			{
				super.onSuccess(data);
				//0表示失败1表示成功
				if (data!=null&&data.size()>0) 
				  {
					// Only a first entry whose "result" is "1" triggers the count update; other
					// results and empty replies change nothing.
					Map<String, Object> map=data.get(0);
					String result=map.get("result")==null?"":map.get("result")+"";
					if ("1".equals(result)) 
					{
						Message message=new Message();
						message.what=1;
						msghandler.sendMessage(message);
					}else if("0".equals(result)) {
					}
				}
				LoadingDialog.dismiss();
				}	
			
			public void onStart() {
				super.onStart();
				LoadingDialog.show(mContext,"正在提交数据,请稍后...");
			}

			public void onFinish() {
				super.onFinish();
				LoadingDialog.dismiss();
			}
		});
		
	}
	/**在代码中设置显示图片的大小**/
	public void initImage(ImageView mIcon)
	{
		int screenWidth=HomeUtils.getScreenWidth(mContext);
		LayoutParams lp =  (LayoutParams) mIcon.getLayoutParams();
		lp.width=screenWidth/6;
		lp.height=LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth/6);
		mIcon.setMaxHeight(screenWidth*5/6);
	}
}
