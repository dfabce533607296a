/*
 * Shows one text line per CompanyChoseSchoolEntity, its depart name, in the
 * activity_mine_companyfbzp_xz row layout, which is the same layout and text id that
 * CompanyFbZpxzAdapter binds.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyChoseSchoolEntity;
import com.galravio.gzjobs.utils.CommonUtil;

public class CompanyChoseSchoolAdapter extends JobBaseAdapter<CompanyChoseSchoolEntity> {

	public CompanyChoseSchoolAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given. Otherwise the ViewHolder stored
		// as its tag supplies the TextView, so each row does the lookup only once.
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
		CompanyChoseSchoolEntity bean = getItem(position);

		holder.name.setText(CommonUtil.nullToString(bean.getDepartName()));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}

}
