/*
 * Singleton that reports whether the device has a usable network. Either Wi-Fi switched on with a
 * non-zero IP address, or an active network that is available, counts as connected. Each
 * getInstance call replaces the shared static context that both checks use.
 */
package com.galravio.gzjobs.business.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 
 * <h2>NetConnectionUtils</h2>
 * <p>
 * <b>功能：</b>网络链接判断帮助类
 */
public class NetConnectionUtils {
	private static NetConnectionUtils instance;

	public static Context con;

	public static NetConnectionUtils getInstance(Context context) {
		// Overwritten on every call, so checks always run against the context passed most
		// recently.
		con = context;
		if (instance == null) {
			synchronized (NetConnectionUtils.class) {
				instance = new NetConnectionUtils();
			}
		}
		return instance;
	}

	public boolean isConnecting() {
		// Wi-Fi is checked first, and the connectivity check runs only when Wi-Fi does not count
		// as active.
		return isWiFiActive() || isNetworkAvailable();
	}

	private boolean isWiFiActive() {
		WifiManager mWifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		// Missing connection info is treated as IP 0, which makes the Wi-Fi check fail.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		return mWifiManager.isWifiEnabled() && ipAddress != 0;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// A null active network means no connection is up.
			if (info != null && info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
}
