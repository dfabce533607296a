/*
 * Shows a company's list of XsjbxxEntity people as rows with a round head image, the xm value and
 * the lxdh value. No listeners are attached, so the adapter adds no click handling of its own.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.widget.CircleImageView;

public class CompanyFsListAdapter extends JobBaseAdapter<XsjbxxEntity> {

	public CompanyFsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The three child views are inflated and looked up only for a new row. A recycled row
		// brings its holder back through getTag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).
					inflate(R.layout.activity_mine_companyfs_item, null);
			holder = new ViewHolder();

			holder.mFshead = (CircleImageView) convertView.findViewById(R.id.img_minecompany_fshead);
			holder.mFsname = (TextView) convertView.findViewById(R.id.tv_minecompany_fsname);
			holder.mFsphone = (TextView) convertView.findViewById(R.id.tv_minecompany_fsphone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XsjbxxEntity bean = getItem(position);
		// The head image path is built by appending the entity's pic value, passed through
		// nullToString, to a fixed upload prefix. It is requested on every call because the row
		// may have been recycled from another person.
		DisplayImageUtils.displayNetImage(
				"http://jobs-portal.example/jobs/uploadfile/" + CommonUtil.nullToString(bean.getPic()),
				holder.mFshead, R.drawable.mine_user_infoheader);
		holder.mFsname.setText(CommonUtil.nullToString(bean.getXm()));
		holder.mFsphone.setText(CommonUtil.nullToString(bean.getLxdh()));
		return convertView;
	}

	static class ViewHolder {

		CircleImageView mFshead;
		TextView mFsname;
		TextView mFsphone;
	}

}
