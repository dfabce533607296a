/*
 * Fills each row of a list of followed companies from a CompanyEntity, showing the name, address,
 * phone and a round head image loaded from the network, and lets the user trigger unfollow from
 * the row. The adapter removes nothing itself: a click on the row's cancel view posts a
 * QxgzCompanyEvent carrying the company's orgcode on the default EventBus, and whichever
 * subscriber is registered for that event type does the work.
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
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.QxgzCompanyEvent;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

import de.greenrobot.event.EventBus;

/**
 * 我的->关注企业
 */
public class AttentionCompanyAdapter extends JobBaseAdapter<CompanyEntity> {

	public AttentionCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled. A new row is inflated and its views are looked up once, and the
		// holder is kept as the view's tag so later calls reuse it without calling findViewById
		// again.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_gzqy_item, null);
			holder = new ViewHolder();

			holder.mCompanyName = (TextView) convertView.findViewById(R.id.tv_minegzqy_companyname);
			holder.mCompanyDz = (TextView) convertView.findViewById(R.id.tv_minegzqy_dz);
			holder.mCompanyDh = (TextView) convertView.findViewById(R.id.tv_minegzqy_dh);
			holder.mCompanyZpNum = (TextView) convertView.findViewById(R.id.tv_minegzqy_zpnum);
			holder.mCompanyGzNum = (TextView) convertView.findViewById(R.id.tv_minegzqy_gznum);
			holder.mCompanyGzqx = (TextView) convertView.findViewById(R.id.tv_minecompany_gzqx);
			holder.mImg_minegzqy_head = (CircleImageView) convertView.findViewById(R.id.img_minegzqy_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompanyEntity bean = getItem(position);
		holder.mCompanyName.setText(CommonUtil.nullToString(bean.getName()));
		holder.mCompanyDz.setText(CommonUtil.nullToString(bean.getAddress()));
		holder.mCompanyDh.setText(CommonUtil.nullToString(bean.getMobile()));
		DisplayImageUtils.displayNetImage(
				"http://jobs-portal.example/jobs/uploadfile/" + CommonUtil.nullToString(bean.getPic()),
				holder.mImg_minegzqy_head, R.drawable.mine_user_infoheader);
		// The listener is set on every call, not only when the row is inflated. A recycled row
		// must post the orgcode of the item it now shows, and the closure captures that item
		// through the final bean.
		holder.mCompanyGzqx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				QxgzCompanyEvent mQxgzCompanyEvent = new QxgzCompanyEvent();
				mQxgzCompanyEvent
						.setQxgzcompanyEventId(bean.getOrgcode());
				EventBus.getDefault().post(mQxgzCompanyEvent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView mCompanyName;
		TextView mCompanyDz;
		TextView mCompanyDh;
		TextView mCompanyZpNum;
		TextView mCompanyGzNum;
		TextView mCompanyGzqx;
		CircleImageView mImg_minegzqy_head;
	}
}
