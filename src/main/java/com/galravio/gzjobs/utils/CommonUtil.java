/*
 * Static helpers for string conversion, version lookup, view cleanup and turning sex codes into
 * text.
 */
package com.galravio.gzjobs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 通用工具
 */
public class CommonUtil {

	/** null 转为空串，其余取 toString() */
	public static String nullToString(Object object) {
		return object == null ? "" : object.toString();
	}

	/** 当前版本名 */
	public static String getVersion(Context context) {
		try {
			// The version name passes through nullToString, so a null name and a missing package
			// both give "".
			return nullToString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 释放背景图 */
	public static void recycleBackground(View view) {
		if (view == null) {
			return;
		}
		Drawable drawable = view.getBackground();
		// The background is detached first so the view will not draw a recycled bitmap; only
		// BitmapDrawable backgrounds are recycled.
		view.setBackground(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/** 性别代码转文字：1 男，2 女 */
	public static String JudgeSex(String code) {
		if ("1".equals(code)) {
			return "男";
		} else if ("2".equals(code)) {
			return "女";
		}
		// For example, "1" gives 男, "3" gives "3", and null gives "".
		return nullToString(code);
	}
}
