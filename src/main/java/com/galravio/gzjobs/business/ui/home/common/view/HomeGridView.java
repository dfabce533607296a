/*
 * Shows every item: measuring with an AT_MOST height of Integer.MAX_VALUE >> 2 makes the grid as
 * tall as all its rows, leaving scrolling to an enclosing parent.
 */
package com.galravio.gzjobs.business.ui.home.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 中使用的 GridView：测量时展开全部条目，不再自身滚动。
 */
public class HomeGridView extends GridView {

	public HomeGridView(Context context) {
		super(context);
	}

	public HomeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted by 2 because MeasureSpec keeps the top two bits for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
