/*
 * Binds home grid cells showing an icon from "pic", a title from "title" and a description from
 * "remark". The first four positions get their own background colours. No click handling is set
 * here. Each getView call looks up the map for its position and rewrites every view in the holder,
 * so recycled cells carry nothing over.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

@SuppressLint("ResourceAsColor")
public class HomeGridAdapter2 extends JobBaseAdapter<Map<String,Object>>
{
	private Activity mContext;
	public HomeGridAdapter2(Activity context)
	{
		super(context);
		this.mContext = context;
	}
	/**
	 * Holds the cell root, used for the background colour, and the three content views.
	 */
	static class ViewHolder
	{
		RelativeLayout mRl_layout;
		ImageView mIcon;
		TextView mItemTitle;
		TextView mItemDesc;
	};

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_grid_item2, null);

			holder = new ViewHolder();
			// 图片
			holder.mRl_layout=(RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			// 名称
			holder.mItemTitle = (TextView) convertView.findViewById(R.id.tv_title);
			// 描述
			holder.mItemDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions 0 to 3 get backgrounds item1 to item4 in order. From position 4 on, the
		// background is cleared.
		final Map<String, Object> bean = getItem(position);
		/**实现对不同item布局的背景色设置**/
	    if(position==0){ holder.mRl_layout.setBackgroundResource(R.color.item1);
        }else if(position==1){
        	holder.mRl_layout.setBackgroundResource(R.color.item2);	
        }else if(position==2){
        	holder.mRl_layout.setBackgroundResource(R.color.item3);	
        }else if(position==3){
        	holder.mRl_layout.setBackgroundResource(R.color.item4);	
        }else{
        	// Resetting to 0 matters because a recycled cell that held position 0 to 3 would
        	// otherwise keep its colour.
        	holder.mRl_layout.setBackgroundResource(0);
        }
		// 图片
		String pathPic=(bean.get("pic")==null?"":""+bean.get("pic"));
		// A blank or whitespace-only pic skips the load and clears the icon. Otherwise xb_05 is the placeholder.
		if (!"".equals(pathPic.trim())) 
		{
			/**走图片加载工具类**/
			DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/"+pathPic, holder.mIcon, R.drawable.xb_05);
		}
		else
		{
			holder.mIcon.setImageDrawable(null);
		}
		// 名称
		holder.mItemTitle.setText(bean.get("title")==null?"":""+bean.get("title"));
		// 描述
		holder.mItemDesc.setText(bean.get("remark")==null?"":""+bean.get("remark"));
        return convertView;
	}
}
