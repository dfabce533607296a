/*
 * Lists the recruitment posts a company has published, one CompanyFbZpEntity per row, writing its
 * name, zptj, zy, zpfs, zprs, gzdd, xc and mtime values into text views. Each row also has a
 * delete icon. Clicking it does not change the list: it posts a ZpgwDelEvent holding the item's id
 * on the default EventBus, so removal is up to the registered subscriber.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyFbZpEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.ZpgwDelEvent;
import com.galravio.gzjobs.utils.CommonUtil;

import de.greenrobot.event.EventBus;

public class CompanyFbZpListAdapter extends JobBaseAdapter<CompanyFbZpEntity> {

	public CompanyFbZpListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Twelve child views are found once per inflated row and cached in the tag, so a recycled
		// convertView only has its contents rebound.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).
					inflate(R.layout.activity_mine_company_fbzplist, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.tv_company_zwmc);
			holder.zptj = (TextView) convertView.findViewById(R.id.tv_company_zptjnr);
			holder.zy = (TextView) convertView.findViewById(R.id.tv_company_zpzynr);
			holder.zpfs = (TextView) convertView.findViewById(R.id.tv_company_zpfsnr);
			holder.zprs = (TextView) convertView.findViewById(R.id.tv_company_zprsnr);
			holder.zpdd = (TextView) convertView.findViewById(R.id.tv_company_gzddnr);
			holder.intro = (TextView) convertView.findViewById(R.id.tv_company_gwjsnr);
			holder.status = (TextView) convertView.findViewById(R.id.tv_company_gwztnr);
			holder.xc = (TextView) convertView.findViewById(R.id.tv_company_gwxcnr);
			holder.mtime = (TextView) convertView.findViewById(R.id.tv_company_fbtimenr);
			holder.mzpdel = (ImageView) convertView.findViewById(R.id.iv_company_zwmcdel);
			holder.mZpcontentItem = (LinearLayout) convertView.findViewById(R.id.ll_company_zpcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CompanyFbZpEntity bean = getItem(position);

		// The eight text values below are rewritten on every call so that a recycled row does not
		// keep the previous item's text. The gzdd value is shown in the holder field named zpdd.
		holder.name.setText(CommonUtil.nullToString(bean.getName()));
		holder.zptj.setText(CommonUtil.nullToString(bean.getZptj()));
		holder.zy.setText(CommonUtil.nullToString(bean.getZy()));
		holder.zpfs.setText(CommonUtil.nullToString(bean.getZpfs()));
		holder.zprs.setText(CommonUtil.nullToString(bean.getZprs()));
		holder.zpdd.setText(CommonUtil.nullToString(bean.getGzdd()));
		holder.xc.setText(CommonUtil.nullToString(bean.getXc()));
		holder.mtime.setText(CommonUtil.nullToString(bean.getMtime()));
		// A fresh listener replaces the old one on each bind, so a click reports the id of the
		// bean now in this row. The id passes through CommonUtil.nullToString before it is set on
		// the event.
		holder.mzpdel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ZpgwDelEvent mZpgzDelEvent = new ZpgwDelEvent();
				mZpgzDelEvent
						.setZpgzDelEventId(CommonUtil.nullToString(bean.getId()));
				EventBus.getDefault().post(mZpgzDelEvent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView zptj;
		TextView zy;
		TextView zpfs;
		TextView zprs;
		TextView zpdd;
		TextView intro;
		TextView status;
		TextView xc;
		TextView mtime;
		ImageView mzpdel;
		LinearLayout mZpcontentItem;
	}

}
