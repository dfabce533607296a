/*
 * Lists the JobqzEntity records a company has saved, each row showing a round photo, the xm and
 * lxdh values, and a cancel view. Clicking cancel posts a CompanyqxscEvent with the entity's id on
 * the default EventBus. The adapter leaves its data unchanged and leaves the response to whichever
 * subscriber handles that event.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.jobqz.entity.JobqzEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.CompanyqxscEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

import de.greenrobot.event.EventBus;

public class CompanyScjListAdapter extends JobBaseAdapter<JobqzEntity> {

	public CompanyScjListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// findViewById runs only when a row is inflated, and the tag carries the holder to later
		// calls that pass the same convertView.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_companysc_item, null);
			holder = new ViewHolder();

			holder.mSchead = (CircleImageView) convertView.findViewById(R.id.img_minecompany_schead);
			holder.mScname = (TextView) convertView.findViewById(R.id.tv_minecompany_scname);
			holder.mScphone = (TextView) convertView.findViewById(R.id.tv_minecompany_scphone);
			holder.mTv_minecompany_scqx =(TextView) convertView.findViewById(R.id.tv_minecompany_scqx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final JobqzEntity bean = getItem(position);
		// The photo path is the entity's photo value appended to a fixed upload prefix. This
		// adapter reads getPhoto, not the getPic used by the company and XsjbxxEntity rows.
		DisplayImageUtils.displayNetImage("http://jobs-portal.example/jobs/uploadfile/" + CommonUtil.nullToString(bean.getPhoto()),
				holder.mSchead, R.drawable.mine_user_infoheader);
		holder.mScname.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mScphone.setText(CommonUtil.nullToString(bean.getLxdh()));
		// Rebinding the listener on each call keeps it tied to the current bean. A listener left
		// over from an earlier item would post that item's id.
		holder.mTv_minecompany_scqx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CompanyqxscEvent mCompanyqxscEvent = new CompanyqxscEvent();
				mCompanyqxscEvent
						.setCompanyqxscEventId(bean.getId());
				EventBus.getDefault().post(mCompanyqxscEvent);
				
			}
		});
		return convertView;
	}

	static class ViewHolder {

		CircleImageView mSchead;
		TextView mScname;
		TextView mScphone;
		TextView mTv_minecompany_scqx;
	}

}
