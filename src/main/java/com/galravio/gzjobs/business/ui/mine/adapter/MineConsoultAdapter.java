/*
 * Binds ConsoultHomeEntity items into fragment_consult_home_item rows, with valueRemark as the
 * label and an icon fetched from a fixed upload-file base URL plus the entity's file name. The two
 * child views are cached in a ViewHolder kept as the row tag.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;

/**
 * 求职咨询首页Item的Adapter
 */

public class MineConsoultAdapter extends JobBaseAdapter<ConsoultHomeEntity> {

	public MineConsoultAdapter(Context context) {
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflated with a null parent, so the root's layout_* attributes are not applied; both
		// lookups happen only here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_consult_home_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mIcon=(ImageView) convertView.findViewById(R.id.img_consoult_home_item);
			viewHolder.mItemName=(TextView) convertView.findViewById(R.id.tv_consoult_home_item);
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows reuse their tagged holder and skip findViewById.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConsoultHomeEntity bean = getItem(position);
		viewHolder.mItemName.setText(CommonUtil.nullToString(bean.getValueRemark()));
		// consoult_cxcy is passed as the default image here, where the other adapters in this
		// package pass mine_user_infoheader; an empty file name requests the base URL alone.
		DisplayImageUtils.displayNetImage("http://files.example/jobs/uploadfile/"+CommonUtil.nullToString(bean.getFile()),viewHolder.mIcon,R.drawable.consoult_cxcy);
		return convertView;
	}

	/**
	 * Caches the icon and label of one row.
	 */
	static class ViewHolder {
		/**Item的图片*/
		ImageView mIcon;
		/**Item的名称*/
		TextView mItemName;
	}
}
