/*
 * List adapter base with two modes. In normal mode subclasses render items through a two-argument
 * getView. In error mode, entered through showToast, the list shows a single full-height failure
 * row with a message. Every data setter switches back to normal mode, and getView discards
 * recycled error rows so they are never reused for normal items.
 */
package com.galravio.gzjobs.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galravio.gzjobs.R;

import java.util.ArrayList;
import java.util.List;

public abstract class XListViewBaseAdapter<T> extends BaseAdapter {
	protected final static int COMMON_DATA = 0;
	protected final static int ERROR_DATA = 1;
	public  List<T> items = new ArrayList<>();
	protected Context context;
	/**
	 * Either COMMON_DATA or 1 (the ERROR_DATA value). It decides both the row count and which view
	 * getView builds.
	 */
	protected int statu;
	private int resId;
	private String toast;

	public XListViewBaseAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<T> datas) {
		List<T> copy = new ArrayList<>(datas);
		items.clear();
		items.addAll(copy);
		this.statu = COMMON_DATA;
		notifyDataSetChanged();
	}

	public void addData(List<T> datas) {
		items.addAll(getCount(), datas);
		this.statu = COMMON_DATA;
		notifyDataSetChanged();
	}

	public void addData(int position, T data) {
		items.add(position, data);
		this.statu = COMMON_DATA;
		notifyDataSetChanged();
	}

	public void showToast(String text, int resId) {
		this.resId = resId;
		this.toast = text;
		// Clears the items so that data from before the failure is not shown again after switching
		// back to normal mode.
		items.clear();
		this.statu = 1;
		notifyDataSetChanged();
	}

	/**
	 * Enters error mode but keeps the text from the previous showToast(String, int) call.
	 */
	public void showToast() {
		items.clear();
		this.statu = 1;
		notifyDataSetChanged();
	}

	public void notifyData(List<T> datas) {
		this.items = datas;
		this.statu = COMMON_DATA;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// In error mode the count is 1 even though items is empty, so the list asks for exactly
		// one row: the failure row.
		return statu ==COMMON_DATA?items.size():1;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View getView(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (statu == 1) {
			view = View.inflate(this.context,
					R.layout.common_load_failed_layout, null);
			TextView mTxtNeterr = (TextView) view.findViewById(R.id.txt_neterr);
			mTxtNeterr.setText(toast);
			// Uses the parent's current height, so the failure row fills the visible list area.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight());
			view.setLayoutParams(lp);
			// The tag marks this view as a failure row, so the recycling check below can recognise
			// it.
			view.setTag(R.id.txt_neterr, Boolean.TRUE);
		} else {
			// A recycled failure row has a different layout, so it is dropped and the subclass
			// then builds a fresh view.
			if (convertView != null && convertView.getTag(R.id.txt_neterr) != null) {
				convertView = null;
			}
			view = getView(position, convertView);
		}
		return view;
	}
}
