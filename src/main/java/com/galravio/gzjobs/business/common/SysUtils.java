/*
 * Gathers device and app details once, as static fields, when the class first loads, using the
 * application instance as context. It also provides dp/px conversion, screen size, MAC address and
 * top-activity checks. Nested classes hold the server URLs and string key names for location
 * timing and login state. Because every field is computed at class load, the application instance
 * must exist before this class is first touched.
 */
package com.galravio.gzjobs.business.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.LogUtils;

import java.util.List;

/**
 * 系统参数
 */
public class SysUtils {
	/**
	 * Declared first because static fields are set in source order, and every field below reads
	 * this context.
	 */
	private final static Context context = DemoApplication.getInstance();
	public final static LogUtils.LogType LOG_TYPE = LogUtils.LogType.NONE;
	public final static String LOG_TAG = "gzdxjob";

	public final static String MODEL_NUMBER = Build.MODEL;
	public final static String DISPLAY_NAME = Build.DISPLAY;
	public final static String OS_VERSION = Build.VERSION.RELEASE;
	/**
	 * Computed once, so these values never refresh while the process lives.
	 */
	public final static String APP_VERSION = CommonUtil.getVersion(context);
	/**
	 * Screen size is captured at load time, so it does not follow later rotation or window
	 * changes.
	 */
	public final static int SCREEN_WIDTH = getScreenWidth(context);
	public final static int SCREEN_HEIGHT = getScreenHeight(context);
	/**
	 * Each telephony field asks the system for its own TelephonyManager.
	 */
	public final static String PHONE_NUMBER = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
	public final static String DEVICE_ID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	public final static String IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	// 国际移动用户识别码
	public final static String IMSI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	// SIM卡序列号
	public final static String SimSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
	// SIM卡运营商名字
	public final static String NetWork_OP_Name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	// 手机的基站位置
	public final static String Cell_Location = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation().toString();
	/**
	 * Falls back to an empty string when the Wi-Fi info has no MAC.
	 */
	public final static String MAC_ADDRESS = getMacAddress();


	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 11dp at density
		// 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The inverse of dip2px, with the same rounding: 25px at density 1.5 gives 16.67 + 0.5 =
		// 17.17, which becomes 17.
		return (int) (pxValue / scale + 0.5f);
	}

	public static String getMacAddress() {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress() != null ? wifiInfo.getMacAddress() : "";
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isTopActivity(Context context) {
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		// An empty task list gives false. Otherwise the result is true only when the top
		// activity's package is this app's package.
		return tasksInfo.size() > 0 && packageName.equals(tasksInfo.get(0).topActivity.getPackageName());
	}

	public final static String IMAGE_SUFFIX = ".JPEG";

	public static class URLS {
		public static final String IP = "http://jobs.example";
		/**
		 * HOST, HOMEWEBVIEWURL and HOSTFILE are all built from IP, so changing servers means
		 * editing only IP.
		 */
		public static final String HOST = IP + "/gzujobs/client";
		public static final String HOMEWEBVIEWURL = IP + "/gzujobs";
		public static final String HOSTFILE = IP + "/gzujobs/uploadfile/";

		// 群聊ID
		public static final String QUNLIAOID = "1471942011927";

	}

	/**
	 * <!-- 坐标定位相关配置参数 -->
	 */
	public static class Coor {
		/**
		 * Each key's value is the same as its name.
		 */
		public static final String END_TIME = "END_TIME";
		public static final String START_TIME = "START_TIME";
		public static final String INTERVAL_TIME = "INTERVAL_TIME";
	}

	/**
	 * 系统状态
	 */
	public static class AppConfig {
		/**
		 * Each key's value is the same as its name.
		 */
		public static final String STATES = "STATES";
		public static final String NAME = "NAME";
		public static final String USERSORT = "USERSORT";
		public static final String USER_LOGIN_TAG = "USER_LOGIN_TAG";
		public static final String PASSWORD = "PASSWORD";
		public static final String USERNAME = "USERNAME";

	}
}
