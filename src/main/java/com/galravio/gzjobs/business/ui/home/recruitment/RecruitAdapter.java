/*
 * Binds each company map from the adapter's list into a recycled list row, and turns raw map
 * values into display text. Missing values become empty text or zero. The job names are joined
 * with commas, and the add time is cut to its date part. Tapping the row's detail area passes the
 * row position, view and map back to the ZpDetailOnClickListener given to the constructor. The
 * first row inflation also sizes the logo to one sixth of the screen width.
 */
package com.galravio.gzjobs.business.ui.home.recruitment;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each item is a loosely typed map read by the keys used below. A value of another type than the
 * cast expects throws ClassCastException.
 */
public class RecruitAdapter extends JobBaseAdapter<Map<String, Object>> {

	private Activity mContext;
	private ZpDetailOnClickListener mZpDetailOnClickListener;

	public RecruitAdapter(Activity context,
			ZpDetailOnClickListener mZpDetailOnClickListener) {
		super(context);
		mContext = context;
		this.mZpDetailOnClickListener = mZpDetailOnClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a newly inflated row gets its view lookups and logo sizing. Recycled rows reuse the
		// cached holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fgt_recruit_company_items, null);
			holder = new ViewHolder();
			holder.company_pic = (HomeImageView) convertView
					.findViewById(R.id.company_pic);
			initImage(holder.company_pic);
			holder.company_name = (TextView) convertView
					.findViewById(R.id.company_name);
			holder.company_adress = (TextView) convertView
					.findViewById(R.id.company_adress);
			holder.company_job = (TextView) convertView
					.findViewById(R.id.company_job);
			holder.company_gznum = (TextView) convertView
					.findViewById(R.id.company_gznum);
			holder.company_jobnum = (TextView) convertView
					.findViewById(R.id.company_jobnum);
			holder.company_time = (TextView) convertView
					.findViewById(R.id.company_time);
			holder.lin_find_company_detail = (LinearLayout) convertView
					.findViewById(R.id.lin_find_company_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		@SuppressWarnings("unchecked")
		final Map<String, Object> bean = getItem(position);
		String unitName = bean.get("unitname") == null ? "" : (String) bean
				.get("unitname");
		holder.company_name.setText(unitName);
		String address = bean.get("jobsaddress") == null ? "" : (String) bean
				.get("jobsaddress");
		holder.company_adress.setText(address);
		String jobstr = "";
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> maplist = (List<Map<String, Object>>) bean
				.get("jobslist");
		// Each non-null name is appended with a trailing comma, and null names are skipped. For
		// example, "A", null, "B" gives "A,B,".
		if (maplist != null && maplist.size() > 0) {
			for (Map<String, Object> map : maplist) {
				jobstr += (map.get("name") == null ? "" : map.get("name") + ",");
			}
		}
		// Drops the final comma, so "A,B," becomes "A,B". A string that is empty or only spaces is
		// left as it is.
		if (jobstr != null && !"".equals(jobstr.trim()) && jobstr.length() > 1)
			jobstr = jobstr.substring(0, jobstr.length() - 1);
		holder.company_job.setText(jobstr);
		// Missing counts fall back to boxed 0. Any Number type is shown as its int value, so 12.7
		// displays as "12".
		Number number = (Number) (bean.get("agreeNumber") == null ? 0 : bean
				.get("agreeNumber"));
		holder.company_gznum.setText(number == null ? "0"
				: (number.intValue() + ""));
		number = (Number) (bean.get("clicktime") == null ? 0 : bean
				.get("clicktime"));
		holder.company_jobnum.setText(number == null ? "0"
				: (number.intValue() + ""));

		String addTime = bean.get("addtime") == null ? "" : (String) bean
				.get("addtime");
		// Reformats "yyyy-MM-dd HH:mm:ss" to just the date. On a ParseException, including for an
		// empty string, addTime keeps its original text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sdf.parse(addTime);
			addTime = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		holder.company_time.setText("发布时间:" + addTime);
		// The listener is set again on every bind, so a recycled row reports its current position
		// and map rather than stale ones.
		holder.lin_find_company_detail
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mZpDetailOnClickListener.onZpDetailClick(position, v,
								bean);
					}
				});
		/** 加载图片头像 **/
		DisplayImageUtils.displayNetImage(
				"http://jobs.example/uploadfile/"
						+ bean.get("companypic"), holder.company_pic,
				R.drawable.mine_user_infoheader);

		return convertView;
	}

	class ViewHolder {
		HomeImageView company_pic;
		TextView company_name;
		TextView company_adress;
		TextView company_job;
		TextView company_gznum;
		TextView company_jobnum;
		TextView company_time;
		LinearLayout lin_find_company_detail;
	}

	/**
	 * Sets width and max width to a sixth of the screen width, and max height to five sixths. A
	 * 1080-pixel screen gives a width of 180 and a max height of 900. The cast needs the image's
	 * parent to be a LinearLayout.
	 */
	public void initImage(ImageView mIcon) {
		int screen_width = HomeUtils.getScreenWidth(mContext);
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
		l.width = screen_width / 6;
		l.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(l);
		mIcon.setMaxWidth(screen_width / 6);
		mIcon.setMaxHeight(screen_width * 5 / 6);
	}

	public interface ZpDetailOnClickListener {
		public void onZpDetailClick(int position, View v,
				Map<String, Object> beans);
	}

}
