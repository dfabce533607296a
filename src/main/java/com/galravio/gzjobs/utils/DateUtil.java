/*
 * Formats dates as text with a new SimpleDateFormat under the China locale on each call;
 * getCurrentDate applies the fixed seconds-resolution pattern to the current time.
 */
package com.galravio.gzjobs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDate() {
		return dateToStr("yyyy-MM-dd HH:mm:ss", new Date());
	}

	public static String dateToStr(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
