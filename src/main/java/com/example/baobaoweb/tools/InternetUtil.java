/*
 * Reports whether the device has an active network that is connected.
 */
package com.example.baobaoweb.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtil {
	// 是否有已连接的网络
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}
}
