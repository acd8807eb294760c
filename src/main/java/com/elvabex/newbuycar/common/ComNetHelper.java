/*
 * Reports whether the device has an active network that is connected right now.
 */
package com.elvabex.newbuycar.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ComNetHelper {
	/*
	 * 是否有网络连接
	 */
	public static boolean checkNetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline.
		return info != null && info.isConnected();
	}
}
