/*
 * Lists ChoseXlModel options as single-text rows from activity_mine_companyfbzp_xz, each showing
 * its model's value remark, with the text view cached in a ViewHolder tag on each row.
 */
package com.galravio.gzjobs.business.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.mine.common.ChoseXlModel;
import com.galravio.gzjobs.utils.CommonUtil;

/**
 * 用户选择项列表的适配器<br>
 * */
public class MineUserChoseXlAdapter extends JobBaseAdapter<ChoseXlModel>{

	public MineUserChoseXlAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent; the lookup below runs only once for each new row.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_companyfbzp_xz,
					null);
			viewHolder = new ViewHolder();
			viewHolder.name=(TextView) convertView.findViewById(R.id.tv_company_fbzpxz);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChoseXlModel bean = getItem(position);
		// Only the final string goes through nullToString: getValue() must not return null, or
		// this line throws a NullPointerException.
		viewHolder.name.setText(CommonUtil.nullToString(bean.getValue().getValueRemark()));
		return convertView;
	}
	static class ViewHolder{
		TextView name;
	}

}
