/*
 * Sorts the active network into the three constants below, telling whether a connection exists and
 * whether it is Wi-Fi.
 */
package com.obmefen.jyd.comcon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

	/** 没有网络 */
	public static final int NETWORK_NONE = -1;
	/** 移动网络 */
	public static final int NETWORK_MOBILE = 0;
	/** 无线网络 */
	public static final int NETWORK_WIFI = 1;

	/**
	 * 获取当前网络状态：-1 无网络，0 移动网络，1 WIFI
	 */
	public static int getNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}
}
