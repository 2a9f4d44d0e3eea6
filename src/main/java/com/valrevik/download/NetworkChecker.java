/*
 * Reports whether a mobile or Wi-Fi network is connected, using the system connectivity service.
 */
package com.valrevik.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
	private Context context = null;
	private int connectTimeout = 15000;
	private int readTimeout = 30000;
	
	public NetworkChecker(Context context) {
		// Keeps the application context rather than the caller's context.
		this.context = context.getApplicationContext();
	}

	/**
	 * 检查网络是否可用
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Without a connectivity service the network is reported unavailable.
		if (manager == null) {
			return false;
		}
		
		// 检测GPRS
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}

		// 检测wifi
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		
		// Only mobile and Wi-Fi are checked; a connection of any other type yields false.
		return false;
	}
}
