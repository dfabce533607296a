/*
 * Shows each map's valueRemark text in a one-text row and passes a tap on that text to a
 * RecruitListClickListener together with the row's whole map. Rows are reused through a ViewHolder
 * stored in the view's tag.
 */
package com.galravio.gzjobs.business.ui.jobzp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;

import java.util.Map;

public class RecruitListAdapter extends JobBaseAdapter<Map<String, Object>> {

	private Activity mContext;
	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it null.
	 */
	private RecruitListClickListener mRecruitListClickListener;

	public RecruitListAdapter(Activity context) {
		super(context);
		this.mContext = context;
	}

	public RecruitListAdapter(Activity context, RecruitListClickListener recruitListClickListener) {
		super(context);
		this.mContext = context;
		this.mRecruitListClickListener = recruitListClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fgt_recruit_list_item, null);
			holder = new ViewHolder();
			holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Map<String, Object> bean = getItem(position);
		// A missing valueRemark shows as empty text; any other value must be a String or the cast
		// throws.
		String companyName = bean.get("valueRemark")==null?"":(String) bean.get("valueRemark");
		holder.tv_context.setText(companyName);
		// Set again on each bind so a recycled row reports the map at its current position; bean
		// is final so the listener can capture it.
		holder.tv_context.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecruitListClickListener.onRecruitListItemClick(bean);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_context;
	}
	
	public interface RecruitListClickListener{
		void onRecruitListItemClick(Map<String, Object> bean);
	}
}
