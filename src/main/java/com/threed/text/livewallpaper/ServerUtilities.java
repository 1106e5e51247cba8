package com.threed.text.livewallpaper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device's push id on the app server at CommonUtilities.SERVER_URL.
 */
public final class ServerUtilities {

	/**
	 * Posts regId, name and email; on an HTTP 200 the device is marked registered on the server.
	 * Either way the outcome goes to the screen through CommonUtilities.displayMessage.
	 */
	static void register(Context context, String name, String email, String regId) {
		try {
			// Form pairs in UTF-8; URLEncoder.encode throws on a null argument, which the catch
			// turns into a shown message with no post.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&name="
					+ URLEncoder.encode(name, "UTF-8") + "&email="
					+ URLEncoder.encode(email, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL)
					.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Sends the body and waits for the answer. Only exactly 200 sets the flag; any other
			// code counts as a refusal.
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status == 200) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				CommonUtilities.displayMessage(context, "Device registered on the server");
			} else {
				CommonUtilities.displayMessage(context, "Server refused the device: " + status);
			}
		} catch (Exception e) {
			CommonUtilities.displayMessage(context, "Could not register device on the server: " + e.getMessage());
		}
	}
}
