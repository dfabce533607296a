/*
 * Fills a grid of home-menu cells, each with an icon loaded by address from "pic" and a title from
 * "title", and reports taps with the cell's position and map. The listener is optional: the
 * one-argument constructor leaves it null, and taps are then ignored. Icons are sized to one
 * seventh of the screen width once, when a cell is inflated.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

public class HomeGridAdapter1 extends JobBaseAdapter<Map<String,Object>>
{
	private HomeGridAdapter1ClickListener mHomeGridAdapter1ClickListener;
	private Activity mContext;
	public HomeGridAdapter1(Activity context)
	{
		super(context);
		this.mContext = context;
	}
	public HomeGridAdapter1(Activity context,HomeGridAdapter1ClickListener mHomeGridAdapter1ClickListener)
	{
		super(context);
		this.mContext = context;
		this.mHomeGridAdapter1ClickListener=mHomeGridAdapter1ClickListener;
	}

	public interface HomeGridAdapter1ClickListener 
	{
		void onHomeGridAdapter1Click(int position,Map<String,Object> homeGridbean);
	}
	
	/**
	 * Static holder kept in the cell's tag; the click area is looked up after setTag, but the
	 * holder is the same object, so the tag still carries it.
	 */
	static class ViewHolder
	{
		ImageView mIcon;
		TextView mItemName;
		LinearLayout ll_home_item1;
	};

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_grid_item1, null);

			holder = new ViewHolder();
			// 图片
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			initImage(holder.mIcon);
			// 名称
			holder.mItemName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
			//点击事件
			holder.ll_home_item1=(LinearLayout) convertView.findViewById(R.id.ll_home_item1);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean = getItem(position);
		// 图片
		String pathPic=(bean.get("pic")==null?"":""+bean.get("pic"));
		// An absent "intpic" uses consoult_zygh; a present one must be an Integer resource id, or
		// the cast fails.
		int intPic=(bean.get("intpic")==null?R.drawable.consoult_zygh:(Integer)bean.get("intpic"));
		/**走图片加载工具类**/
		DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/"+pathPic, holder.mIcon, intPic);
		// 名称
		holder.mItemName.setText(bean.get("title")==null?"":""+bean.get("title"));
		// A new listener is attached on every bind, so a recycled cell reports its current
		// position and map.
		holder.ll_home_item1.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				//点击事件
				if(null!=mHomeGridAdapter1ClickListener){
					mHomeGridAdapter1ClickListener.onHomeGridAdapter1Click(position, bean);
				}	
				
			}
		});
		return convertView;
	}
	/**在代码中设置显示图片的大小**/
	public void initImage(ImageView mIcon)
	{
		int screenWidth=HomeUtils.getScreenWidth(mContext);
		LayoutParams lp =  (LayoutParams) mIcon.getLayoutParams();
		lp.width=screenWidth/7;
		lp.height=LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth/7);
		mIcon.setMaxHeight(screenWidth*5/7);
	}
}
