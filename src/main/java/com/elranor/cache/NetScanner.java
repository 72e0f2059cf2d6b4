/*
 * Reads the system ConnectivityManager into three public flags: whether any network is connected,
 * whether Wi-Fi is, and whether mobile data is. The constructor takes one reading, and the flags
 * change only when getNetState is called again.
 */
package com.elranor.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetScanner {
	private ConnectivityManager connectivity;
	public boolean TYPE_WIFI = false;
	public boolean TYPE_MOBILE = false;
	public boolean canConnectedNet = false;
	private Context context;

	public NetScanner(Context context) {
		this.context = context;
		getNetState();
	}

	/**
	 * 判断是否有网络连接
	 */
	public boolean isNetworkAvailable() {
		connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] infoNetworkInfo = connectivity.getAllNetworkInfo();
			if (infoNetworkInfo != null) {
				for (int i = 0; i < infoNetworkInfo.length; i++) {
					if (infoNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否有网络连接并设定网络状态
	 */
	public void getNetState() {

		// isNetworkAvailable also assigns the connectivity field that the lookups below read, and
		// a true result means it was non-null.
		if (isNetworkAvailable()) {
			NetworkInfo wifiInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null && wifiInfo.isConnected()) {
				TYPE_WIFI = true;
			} else {
				TYPE_WIFI = false;
			}
			NetworkInfo mobileInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null && mobileInfo.isConnected()) {
				TYPE_MOBILE = true;
			} else {
				TYPE_MOBILE = false;
			}
			canConnectedNet = true;
		} else {
			TYPE_WIFI = false;
			TYPE_MOBILE = false;
			canConnectedNet = false;
		}

		return;
	}

}
