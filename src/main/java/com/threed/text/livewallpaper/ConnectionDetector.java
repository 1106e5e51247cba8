package com.threed.text.livewallpaper;

import android.content.Context;

/**
 * The connectivity check each screen makes; NetworkStatus holds the rule.
 */
public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/**
	 * Asks the network state anew on every call; nothing is cached here.
	 */
	public boolean isConnectingToInternet() {
		return NetworkStatus.getInstance(context).isOnline(context);
	}
}
