/*
 * A plain ImageView with the three standard constructors, so it can be built in code or inflated
 * from XML; no behaviour is added.
 */
package com.galravio.gzjobs.business.ui.home.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页列表/宫格中使用的图片控件（普通 ImageView）。
 */
public class HomeImageView extends ImageView {

	public HomeImageView(Context context) {
		super(context);
	}

	public HomeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
