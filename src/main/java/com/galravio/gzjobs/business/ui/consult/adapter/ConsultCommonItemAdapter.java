/*
 * List adapter for consult questions: each row shows an item's title and content. It reuses the
 * row view and its ViewHolder whenever convertView is given.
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
import com.galravio.gzjobs.utils.CommonUtil;

/**
 * 咨询问题列表（分类问题、搜索结果）的Adapter：每行显示标题和问题。
 */
public class ConsultCommonItemAdapter extends JobBaseAdapter<ConsoultCommonItemEntity> {

	public ConsultCommonItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent; the holder caches both TextViews in the row's tag, so a
			// reused row skips findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_consult_xqcommon_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mItemTitle = (TextView) convertView.findViewById(R.id.tv_consoult_title_item);
			viewHolder.mItemContent = (TextView) convertView.findViewById(R.id.tv_consoult_content_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConsoultCommonItemEntity bean = getItem(position);
		// A recycled row always gets both texts set, so no text from the item it showed before
		// remains.
		viewHolder.mItemTitle.setText(CommonUtil.nullToString(bean.getTitle()));
		viewHolder.mItemContent.setText(CommonUtil.nullToString(bean.getContent()));
		return convertView;
	}

	static class ViewHolder {
		TextView mItemTitle;
		TextView mItemContent;
	}
}
