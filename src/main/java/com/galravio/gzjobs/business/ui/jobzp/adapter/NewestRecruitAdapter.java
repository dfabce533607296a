/*
 * Binds each company map in the list to a recycled row showing name, address, job text, two
 * counts, a publish date cut to the day, and a logo loaded over the network. A row is built only
 * when no view is passed in: initImage sizes the logo and ViewHolder caches the child views in the
 * row's tag, and later binds reuse that tag. Tapping the row's detail area starts
 * HomeSyYxqyDetailActivity with the company's orgcode in the extras.
 */
package com.galravio.gzjobs.business.ui.jobzp.adapter;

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
import com.galravio.gzjobs.business.ui.home.common.HomeUtils;
import com.galravio.gzjobs.business.ui.home.common.view.HomeImageView;
import com.galravio.gzjobs.business.ui.home.sy.HomeSyYxqyDetailActivity;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NewestRecruitAdapter extends JobBaseAdapter<Map<String, Object>> {

	/**
	 * Kept as an Activity because the click handler needs startActivity and
	 * overridePendingTransition and initImage reads the screen width from it; inflation uses the
	 * base class's context instead.
	 */
	private Activity mContext;

	public NewestRecruitAdapter(Activity context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_recruit_company_items, null);
			holder = new ViewHolder();
			holder.company_pic = (HomeImageView) convertView.findViewById(R.id.company_pic);
			// Sizing runs only when a row is first inflated; recycled rows keep the size set here.
			initImage(holder.company_pic);
			holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
			holder.company_adress = (TextView) convertView.findViewById(R.id.company_adress);
			holder.company_job = (TextView) convertView.findViewById(R.id.company_job);
			holder.company_gznum = (TextView) convertView.findViewById(R.id.company_gznum);
			holder.company_jobnum = (TextView) convertView.findViewById(R.id.company_jobnum);
			holder.company_time = (TextView) convertView.findViewById(R.id.company_time);
			holder.lin_find_company_detail = (LinearLayout) convertView.findViewById(R.id.lin_find_company_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String, Object> bean = getItem(position);
		// A missing key becomes empty text; a present value that is not a String throws
		// ClassCastException at this cast.
		String companyName = bean.get("companyname")==null?"":(String) bean.get("companyname");
		holder.company_name.setText(companyName);
		String companyAddress = bean.get("companyaddress")==null?"":(String) bean.get("companyaddress");
		holder.company_adress.setText(companyAddress);
		String job = bean.get("jobstr")==null?"":(String) bean.get("jobstr");
		holder.company_job.setText(job);
		// JSON numbers in a map can arrive as Double, so intValue truncates: 12.0 shows as "12",
		// and a missing count shows "0".
		Number number =  bean.get("gznum")==null?0:((Number) bean.get("gznum"));
		holder.company_gznum.setText((number==null?"0":number.intValue()+""));
		number =  bean.get("clicktime")==null?0:((Number) bean.get("clicktime"));
		holder.company_jobnum.setText(number==null?"0":number.intValue()+"");
		String publishTime = bean.get("fbtime")==null?"":(String) bean.get("fbtime");
		
		//处理时间
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing with the full date-time pattern and formatting with the date-only pattern drops
		// the time of day. If parsing fails, for example on the empty string from a missing
		// fbtime, publishTime keeps its raw text and only the stack trace is printed.
		try {
			Date date = sf1.parse(publishTime);
			publishTime = sf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.company_time.setText("发布时间:"+publishTime);
		// Concatenating with "" turns any value type into its string form; the result is final so
		// the listener can capture it.
		final String companyorgcode = bean.get("companyorgcode")==null?"":("" + bean.get("companyorgcode"));
		// A new listener is set on every bind so that a recycled row opens the company it
		// currently shows, not the one it was first built for.
		holder.lin_find_company_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("orgcode", companyorgcode);
				Intent intent = new Intent();
				intent.setClass(mContext, HomeSyYxqyDetailActivity.class);
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_left_right_remain);
			}
		});
		//装配图片url
		DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/"+bean.get("companypic"), holder.company_pic, R.drawable.mine_user_infoheader);
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated row; it is stored as the row's tag so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		TextView company_name;
		TextView company_adress;
		TextView company_job;
		TextView company_gznum;
		TextView company_jobnum;
		TextView company_time;
		LinearLayout lin_find_company_detail;
		HomeImageView company_pic;
	}
	
	/**
	 * Makes the logo a sixth of the screen width with wrap-content height and caps its height at
	 * five sixths of the width. On a 1080 px screen the logo is 180 px wide and at most 900 px
	 * tall. The cast requires the image's parent in the row layout to be a LinearLayout.
	 */
	public void initImage(ImageView mIcon) {
		int screenWidth = HomeUtils.getScreenWidth(mContext);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mIcon.getLayoutParams();
		lp.width = screenWidth / 6;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
		mIcon.setMaxWidth(screenWidth / 6);
		mIcon.setMaxHeight(screenWidth * 5 / 6);
	}
}
