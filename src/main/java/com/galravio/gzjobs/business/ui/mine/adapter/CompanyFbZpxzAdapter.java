/*
 * Binds a list of Model values, one per row, writing each item's getValue into the single TextView
 * of the activity_mine_companyfbzp_xz layout, the same row that CompanyChoseSchoolAdapter fills
 * with depart names.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.common.Model;
import com.galravio.gzjobs.utils.CommonUtil;

public class CompanyFbZpxzAdapter extends JobBaseAdapter<Model> {

	public CompanyFbZpxzAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated only when the list offers no view to recycle. In that case the
		// tagged ViewHolder is created, which saves repeated lookups on later calls.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).
					inflate(R.layout.activity_mine_companyfbzp_xz, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.tv_company_fbzpxz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Model bean = getItem(position);

		holder.name.setText(CommonUtil.nullToString(bean.getValue()));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}

}
