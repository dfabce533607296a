/*
 * Binds a company's received resumes as JobqzEntity rows, showing the photo, xm, zymc and lxdh
 * values, by implementing the two-argument getView of XListViewBaseAdapter. Tapping a row opens
 * JobqzResumeDetails with the whole entity under the extra key entity. The two included action
 * views each only show a short toast with a fixed label.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.XListViewBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.JobqzResumeDetails;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.CircleImageView;

/**
 *企业->收到简历 筛选
 */
@SuppressLint("ResourceAsColor")
public class CompanySdjSxAdapter extends XListViewBaseAdapter<JobqzEntity> {
	/**
	 * This field is set only by the two-argument constructor and stays null when the one-argument
	 * constructor is used.
	 */
	private CompanyInterface mCompanyInterface;

	public interface CompanyInterface {
		public void show(int zwfbId);
	}

	public CompanySdjSxAdapter(Context context) {
		super(context);
	}

	public CompanySdjSxAdapter(Context context, CompanyInterface mCompanyInterface) {
		super(context);
		this.mCompanyInterface = mCompanyInterface;

	}

	@Override
	public View getView(final int position, View convertView) {
		// Inflated rows cache their six child views in a ViewHolder tag, and recycled rows reuse
		// it.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_mine_companysdjl_item, null);
			holder = new ViewHolder();

			holder.mUserHead = (CircleImageView) convertView.findViewById(R.id.img_companyscjl_head);
			holder.mUserName = (TextView) convertView.findViewById(R.id.tv_companyscjl_username);
			holder.mUserZy = (TextView) convertView.findViewById(R.id.tv_companyscjl_zy);
			holder.mUserPhone = (TextView) convertView.findViewById(R.id.tv_companyscjl_phone);
			holder.mIncludell_company_zxms = convertView
					.findViewById(R.id.includell_company_zxms);
			holder.mIncludell_company_tz = convertView
					.findViewById(R.id.includell_company_tz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final JobqzEntity bean = getItem(position);

		DisplayImageUtils.displayNetImage("http://jobs-portal.example/jobs/uploadfile/" + CommonUtil.nullToString(bean.getPhoto()),
				holder.mUserHead, R.drawable.mine_user_infoheader);
		holder.mUserName.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mUserZy.setText(CommonUtil.nullToString(bean.getZymc()));
		holder.mUserPhone.setText(CommonUtil.nullToString(bean.getLxdh()));

		// The whole row is clickable. The listener captures the final bean and is replaced on
		// every bind, so the detail screen gets the item now at this position even after the row
		// is recycled.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JobqzResumeDetails.class);
				// putExtra has no Object overload, so this compiles only because JobqzEntity is a
				// type that one of its overloads accepts, such as Serializable or Parcelable.
				intent.putExtra("entity", bean);
				context.startActivity(intent);
			}
		});
		// Both action views get new listeners on every bind. Neither listener reads the bean; each
		// only shows a short toast.
		holder.mIncludell_company_zxms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showToast(context, "在线面试", Toast.LENGTH_SHORT);
			}
		});
		holder.mIncludell_company_tz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showToast(context, "面试通知", Toast.LENGTH_SHORT);
			}
		});
		return convertView;
	}

	static class ViewHolder {

		CircleImageView mUserHead;
		TextView mUserName;
		TextView mUserZy;
		TextView mUserPhone;
		View mIncludell_company_zxms;
		View mIncludell_company_tz;
	}

}
