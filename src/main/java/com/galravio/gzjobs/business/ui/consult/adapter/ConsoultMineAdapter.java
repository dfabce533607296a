/*
 * Shows a user's consult entries as rows of title, question and reply text. Rows are recycled
 * through a ViewHolder stored as the view tag, so only a newly inflated row pays for the three
 * findViewById calls.
 */
package com.galravio.gzjobs.business.ui.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultCommonItemEntity;

public class ConsoultMineAdapter extends JobBaseAdapter<ConsoultCommonItemEntity> {

	public ConsoultMineAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_consult_mine_item, null);

			viewHolder = new ViewHolder();

			viewHolder.mItemTitle = (TextView) convertView
					.findViewById(R.id.tv_consoult_title_item);
			viewHolder.mItemContent = (TextView) convertView
					.findViewById(R.id.tv_consoult_content_item);
			viewHolder.mItemreplay = (TextView) convertView
					.findViewById(R.id.tv_consoult_rplaycontent_item);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each of the three fields is set on every call, whether it is empty or not, because a
		// recycled row still holds the previous item's text. An empty field therefore writes an
		// empty string rather than leaving the old text in place. A non-empty value gets a fixed
		// label prefix, and an empty one gets no label.
		ConsoultCommonItemEntity bean = getItem(position);

		if (!bean.getTitle().isEmpty()) {
			viewHolder.mItemTitle.setText("标题:" + bean.getTitle());
		} else {
			viewHolder.mItemTitle.setText("");
		}

		if (!bean.getContent().isEmpty()) {
			viewHolder.mItemContent.setText("问题:" + bean.getContent());
		} else {
			viewHolder.mItemContent.setText("");
		}

		if (!bean.getReply().isEmpty()) {
			viewHolder.mItemreplay.setText("回复内容:" + bean.getReply());
		} else {
			viewHolder.mItemreplay.setText("");
		}

		return convertView;
	}

	static class ViewHolder {

		TextView mItemTitle;
		TextView mItemContent;
		TextView mItemreplay;

	}
}
