/*
 * Screen width and height in pixels from the context's display metrics; both follow the current
 * orientation.
 */
package com.galravio.gzjobs.business.ui.home.common;

import android.content.Context;

/**
 * 首页相关工具方法。
 */
public final class HomeUtils {

	private HomeUtils() {
	}

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（px） */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
