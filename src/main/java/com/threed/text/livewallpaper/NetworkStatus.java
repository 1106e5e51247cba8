/*
 * Reports whether the device has a connected Wi-Fi or mobile network, through one shared instance.
 * getInstance stores the given context in a static field and returns that instance. isOnline
 * ignores the stored context and uses its own argument. It resets connected first, so any other
 * network type, no active network or an exception all return false. Because connected is instance
 * state, concurrent calls share it.
 */
package com.threed.text.livewallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStatus {
	static Context context;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	private static NetworkStatus instance = new NetworkStatus();

	public static NetworkStatus getInstance(Context cont) {
		context = cont;

		return instance;
	}

	public Boolean isOnline(Context mcontext) {
		connected = false;
		try {
			connectivityManager = (ConnectivityManager) mcontext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				// isConnected has already been checked, so isConnectedOrConnecting is true here;
				// the result depends only on the network type.
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (networkInfo.isConnectedOrConnecting())
						connected = true;
				}
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (networkInfo.isConnectedOrConnecting())
						connected = true;
				}
			}
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("Internet Connection Not Present", e.toString());
		}
		return connected;
	}
}
