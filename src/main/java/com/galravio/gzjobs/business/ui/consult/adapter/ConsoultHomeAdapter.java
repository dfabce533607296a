/*
 * Renders each consult category from the list held by JobBaseAdapter as a row with a remote icon
 * and its remark text. getView inflates the row layout only when no recycled view is passed in,
 * and caches the two child views in a ViewHolder stored as the view's tag so that later calls skip
 * the lookups.
 */
package com.galravio.gzjobs.business.ui.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.DisplayImageUtils;

public class ConsoultHomeAdapter extends JobBaseAdapter<ConsoultHomeEntity> {

	public ConsoultHomeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_consult_home_item, null);

			viewHolder = new ViewHolder();

			viewHolder.mIcon = (ImageView) convertView
					.findViewById(R.id.img_consoult_home_item);
			viewHolder.mItemName = (TextView) convertView
					.findViewById(R.id.tv_consoult_home_item);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row text comes from valueRemark, and the icon is fetched by appending the entity's
		// file name to a fixed upload base path, with consoult_cxcy passed as the default
		// drawable.
		ConsoultHomeEntity bean = getItem(position);

		viewHolder.mItemName.setText(bean.getValueRemark());

		DisplayImageUtils.displayNetImage("http://jobs.example/server/uploadfile/" + bean.getFile()
				, viewHolder.mIcon, R.drawable.consoult_cxcy);

		return convertView;
	}

	static class ViewHolder {

		ImageView mIcon;
		TextView mItemName;

	}
}
