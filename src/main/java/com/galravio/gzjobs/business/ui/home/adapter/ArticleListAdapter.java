/*
 * Binds article maps (title, summary, like count, view count, detail path) to recycled list rows
 * and turns taps into either a detail callback or a like request. A like tap stores that row's
 * count view and map in shared fields and calls initData with the article id. When the reply's
 * first entry has result "1", msghandler receives message 1 and adds one to both the shown count
 * and the map's "zannum". The shared fields hold only the last tapped row, so if two like taps
 * happen before replies arrive, each increment lands on the later row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

//展示列表
public class ArticleListAdapter extends JobBaseAdapter<Map<String, Object>> 
{

	/**
	 * Count view and data map of the row whose like button was tapped last; msghandler reads them
	 * when the server confirms.
	 */
	private TextView mZanTextView;
	private Map<String, Object> mZanBean;
	private Activity mContext;

	/**
	 * The listener must not be null, because both detail click handlers call it without a check.
	 */
	public ArticleListAdapter(Activity context,ArticleClickListener mArticleClickListener) 
	{
		super(context);
		this.mContext=context;
		this.mArticleClickListener=mArticleClickListener;
	}

	public interface ArticleClickListener 
	{

		/**
		 * Receives the row position, the tapped view and a full address made by putting a fixed
		 * portal base in front of the item's "detailurl", or in front of an empty string when it
		 * is absent.
		 */
		void onArticleClick(int position,View view, String detailurl );
	}
    /**
     * Holds the row's child views in the root view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder 
    {	
    	RelativeLayout rl_newsdetail;
    	TextView tv_news_title,tv_news_subtitle,tv_news_gznum,tv_news_allnum;
    	ImageView iv_news_gznum;
    	LinearLayout ll_article_detail;
	}
    
    @SuppressWarnings("unchecked")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered; setting the holder as the tag
		// lets the else branch reuse it.
		if(convertView==null)
		{
			convertView= LayoutInflater.from(context).inflate(R.layout.fgt_home_news_article_items, null);
			holder=new ViewHolder();
			holder.tv_news_title=(TextView) convertView.findViewById(R.id.tv_news_title);
			holder.iv_news_gznum=(ImageView) convertView.findViewById(R.id.iv_news_gznum);
			holder.tv_news_subtitle=(TextView) convertView.findViewById(R.id.tv_news_subtitle);
			holder.tv_news_gznum=(TextView) convertView.findViewById(R.id.tv_news_gznum);
			holder.tv_news_allnum=(TextView) convertView.findViewById(R.id.tv_news_allnum);
			holder.rl_newsdetail=(RelativeLayout) convertView.findViewById(R.id.rl_newsdetail);
			holder.ll_article_detail=(LinearLayout) convertView.findViewById(R.id.ll_article_detail);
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
				// Set before the request, so the handler knows which row's count to raise when the
				// reply comes.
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
		holder.rl_newsdetail.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				//新闻点击事件
		        mArticleClickListener.onArticleClick(position, v, "http://jobs.example/portal"+detailurl);
			}
		});
		holder.ll_article_detail.setOnClickListener(new OnClickListener()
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
					// Counts up from the displayed text, not from the map, e.g. "3" becomes 4; the
					// map's zannum is raised separately, so the two agree only if they matched
					// before.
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
					// Only the first entry's "result" is checked: "1" sends message 1, while any
					// other value or an empty list leaves the count as it is.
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
}
