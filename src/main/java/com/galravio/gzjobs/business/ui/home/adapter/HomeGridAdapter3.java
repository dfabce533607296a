/*
 * Fills a grid of image-only home cells. Each cell loads an address made from the item's "pic" and
 * passes "intpic", or home_item1 when it is absent, as the drawable for that load. Cells are half
 * the screen width, set once on inflation through initImage.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

@SuppressLint("ResourceAsColor")
public class HomeGridAdapter3 extends JobBaseAdapter<Map<String,Object>>
{
	private Activity mContext;
	public HomeGridAdapter3(Activity context)
	{
		super(context);
		this.mContext = context;
	}
	/**
	 * Only the icon is held; the cell has no text or click handling.
	 */
	static class ViewHolder
	{
		ImageView mIcon;
		
	};

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_grid_item3, null);

			holder = new ViewHolder();
			// 图片
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			initImage(holder.mIcon);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean = getItem(position);
		// 图片
		String pathPic=(bean.get("pic")==null?"":""+bean.get("pic"));
		// A present "intpic" must be an Integer resource id for this cast to work.
		int intPic=(bean.get("intpic")==null?R.drawable.home_item1:(Integer)bean.get("intpic"));
		/**走图片加载工具类**/
		DisplayImageUtils.displayNetImage("http://jobs.example/portal/uploadfile/"+pathPic, holder.mIcon, intPic);
        return convertView;
	}
	/**在代码中设置显示图片的大小**/
	public void initImage(ImageView mIcon)
	{
		int screenWidth=HomeUtils.getScreenWidth(mContext);
		RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width=screenWidth/2;
		lp.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth/2);
		mIcon.setMaxHeight(screenWidth*5/2);
	}
}
