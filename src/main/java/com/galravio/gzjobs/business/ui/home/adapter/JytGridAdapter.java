/*
 * Binds string-keyed maps to grid cells, each showing a network picture from the "pic" value and a
 * caption from the "name" value. Cell views are reused through a holder kept in the view tag, and
 * icon sizing from the screen width runs only when a cell is inflated. Missing values become empty
 * strings, and present values are turned into text by string concatenation, so non-String values
 * are accepted.
 */
package com.galravio.gzjobs.business.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomeImageView;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

/**
 * 就业通Grid适配器
 */
@SuppressLint("ResourceAsColor")
public class JytGridAdapter extends JobBaseAdapter<Map<String, Object>>
{

	private Activity mContext;

	public JytGridAdapter(Activity context)
	{
		super(context);
		mContext = context;
	}

	/**
	 * Static, so it holds no reference to the adapter; it only caches the two child views.
	 */
	static class ViewHolder
	{
		HomeImageView mIcon;
		TextView tv_desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_jyt_grid_item, null);
			holder = new ViewHolder();

			// The icon must be found before initImage runs, since initImage rewrites its layout
			// params.
			holder.mIcon = (HomeImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			//控制图片大小
			initImage(holder.mIcon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> bean = getItem(position);

		// Concatenating with "" turns any value type into text, and the null check keeps a missing
		// key from becoming the word null.
		String pathPic = bean.get("pic") == null ? "" : "" + bean.get("pic");
		DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/"+pathPic, holder.mIcon,
				R.drawable.mine_user_infoheader);
		holder.tv_desc.setText(bean.get("name") == null ? "" : "" + bean.get("name"));
		return convertView;
	}

	/**
	 * 改变图片初始值
	 */
	public void initImage(ImageView mIcon)
	{
		// On a 720 px wide screen this gives a 120 px wide icon with a max height of 600.
		int screenWidth = HomeUtils.getScreenWidth(mContext);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
		lp.width = screenWidth / 6;
		// Height fills the cell, unlike the student list, which wraps content.
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth / 6);
		mIcon.setMaxHeight(screenWidth * 5 / 6);
	}
}
