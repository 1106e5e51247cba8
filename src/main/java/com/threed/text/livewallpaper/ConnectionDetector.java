package com.threed.text.livewallpaper;

import android.content.Context;

/**
 * The connectivity check each screen makes; Networkstatus1 holds the rule.
 */
public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return Networkstatus1.getInstance(context).isOnline(context);
	}
}
