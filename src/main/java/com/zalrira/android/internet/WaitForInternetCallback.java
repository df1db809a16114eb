/*
 * Reports in a single call whether the active network is connected, asking ConnectivityManager
 * each time.
 */
package com.zalrira.android.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active, connected network.
 */
public class WaitForInternetCallback {

	private final Context context;

	public WaitForInternetCallback(Context context) {
		this.context = context;
	}

	/**
	 * Needs the ACCESS_NETWORK_STATE permission; without it the system throws SecurityException.
	 */
	public boolean checkConnection() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; a network that is still
		// connecting counts as offline too.
		return info != null && info.isConnected();
	}
}
