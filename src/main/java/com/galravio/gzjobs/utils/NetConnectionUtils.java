/*
 * Reports whether the device has a usable connection by combining two checks: Wi-Fi must be
 * enabled with a nonzero IP on its current connection, or the system's active network must report
 * itself available. Both checks read system services through the static context that getInstance
 * stores, so getInstance must be called before isConnecting.
 */
package com.galravio.gzjobs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetConnectionUtils {

    /**
     * Overwritten on every getInstance call, so the most recently passed context is the one all
     * later checks use.
     */
    public static Context con;
    private static NetConnectionUtils instance;

    public static NetConnectionUtils getInstance(Context context) {
        // Stored before the null check, so every call refreshes the context, including calls that
        // return the existing instance.
        con = context;
        if (instance == null) {
            synchronized (NetConnectionUtils.class) {
                instance = new NetConnectionUtils();
            }
        }

        return instance;
    }

    /**
     * @return boolean
     * @Description 检测当前网络是否连接
     */
    public boolean isConnecting() {
        // Short-circuits: when the Wi-Fi check passes, the connectivity service is not queried.
        return (isWiFiActive() || isNetworkAvailable());
    }

    /**
     * @return boolean
     * @Description 检测WIFI状态
     */
    private boolean isWiFiActive() {
        WifiManager mWifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // 当前使用2G/3G/4G网络或者都已经断开
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
            return true;
        }
        return false;
    }

    /**
     * @return boolean
     * @Description 检测当前网络是否可用
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
