/*
 * Shows a toast at once from either a literal text or a string resource id, for the duration the
 * caller passes.
 */
package com.galravio.gzjobs.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class MyToast {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
