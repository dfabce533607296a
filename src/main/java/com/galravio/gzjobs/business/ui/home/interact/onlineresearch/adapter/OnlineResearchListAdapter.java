/*
 * Binds survey title maps to list rows and opens OnlineResearchDetailActivity on tap. getView
 * recycles rows through a ViewHolder stored in each view's tag. It reads each field from the row
 * map, using an empty string or zero when the field is absent, then fills the text views and loads
 * the picture. It also attaches a click listener that passes subtitle, id and pic as string extras
 * and plays a slide-in transition.
 */
package com.galravio.gzjobs.business.ui.home.interact.onlineresearch.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.interact.onlineresearch.OnlineResearchDetailActivity;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.Map;

/**
 * 在线调查列表适配器
 */
public class OnlineResearchListAdapter extends
		JobBaseAdapter<Map<String, Object>> {

	/**
	 * Kept as an Activity rather than a plain context because the click handler needs
	 * overridePendingTransition.
	 */
	private Activity mContext;

	public OnlineResearchListAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered, and its holder is kept in
		// the view's tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fgt_home_interact_online_inquire_items, null);
			holder = new ViewHolder();
			holder.tv_pic = (ImageView) convertView.findViewById(R.id.tv_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_subtitle = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			holder.tv_lovenum = (TextView) convertView
					.findViewById(R.id.tv_lovenum);
			holder.tv_allnum = (TextView) convertView
					.findViewById(R.id.tv_allnum);
			holder.tv_endtime = (TextView) convertView
					.findViewById(R.id.tv_endtime);
			holder.lin_find_online_inquire_detail = (LinearLayout) convertView
					.findViewById(R.id.lin_find_online_inquire_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean = getItem(position);

		String str = bean.get("title") == null ? "" : (String) bean
				.get("title");
		holder.tv_title.setText(str);

		final String subtitle = bean.get("subtitle") == null ? ""
				: (String) bean.get("subtitle");
		holder.tv_subtitle.setText(subtitle);

		// A missing id becomes 0, so the detail screen then receives the string "0".
		final Number id = bean.get("id") == null ? 0 : (Number) bean.get("id");

		final String pic = bean.get("pic") == null ? "" : (String) bean
				.get("pic");

		Number number = bean.get("lovenum") == null ? 0 : (Number) bean
				.get("lovenum");
		// intValue drops any fraction, so a count stored as 12.0 shows as "12".
		holder.tv_lovenum.setText(number == null ? "0" : number.intValue()
				+ "");

		number = bean.get("allnum") == null ? 0 : (Number) bean.get("allnum");
		holder.tv_allnum
				.setText(number == null ? "0" : number.intValue() + "");

		String str1 = bean.get("endtime") == null ? "" : (String) bean
				.get("endtime");
		// The end time is shown after a fixed "deadline:" label, with an empty string when the
		// field is absent.
		holder.tv_endtime.setText("截止时间:" + str1);

		// The listener is set again on every bind so that a recycled row opens its current item,
		// through the final locals captured above.
		holder.lin_find_online_inquire_detail
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle mBundle = new Bundle();
						// Appending "" turns each value, including the Number id, into a String,
						// which matches the getStringExtra reads in the detail activity.
						mBundle.putSerializable("subtitle", subtitle + "");
						mBundle.putSerializable("id", id + "");
						mBundle.putSerializable("pic", pic + "");
						Intent intent = new Intent();
						intent.setClass(mContext,
								OnlineResearchDetailActivity.class);
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
						// The transition is applied right after startActivity, which is where it
						// has to be called to affect this launch.
						mContext.overridePendingTransition(
								R.anim.base_slide_right_in,
								R.anim.base_slide_left_right_remain);
					}
				});

		DisplayImageUtils.displayNetImage("http://files.example/gzujobs/uploadfile/"
				+ bean.get("pic"), holder.tv_pic, R.drawable.a1);
		return convertView;
	}

	/**
	 * Holds the row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView tv_pic;
		TextView tv_title;
		TextView tv_subtitle;
		TextView tv_lovenum;
		TextView tv_allnum;
		TextView tv_endtime;
		LinearLayout lin_find_online_inquire_detail;
	}
}
