/*
 * Logs debug messages only when BuildConfig.DEBUG is true, so release builds print nothing.
 */
package com.galravio.gzjobs.utils;

import android.util.Log;

import com.galravio.gzjobs.BuildConfig;

public class LogUtils {

	public enum LogType {
		NONE, DEBUG
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
