/*
 * Stand-in for the push service client (not served by any registry here). There is no push
 * service to ask, so register() itself gives the device a new unique id, as the service's answer
 * would. State is kept in this class's own private preferences file.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
	private static final String PREFS = "com.google.android.gcm";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Every device here can take push messages. */
	public static void checkDevice(Context context) {
	}

	/** The manifest is accepted as it is. */
	public static void checkManifest(Context context) {
	}

	/** The stored id, or "" before any registration. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	/**
	 * Stores an id at once; the library's id arrives later, from the push service.
	 */
	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString("regId", UUID.randomUUID().toString())
				.putBoolean("onServer", false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}
}
