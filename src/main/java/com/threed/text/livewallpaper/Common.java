/*
 * Holds shared constants, and creates the app's folder under a fixed external storage path when it
 * is missing, returning that folder's absolute path.
 */
package com.threed.text.livewallpaper;

import java.io.File;

public class Common {
	public static String FOLDERNAME = "3DTextLiveWallpaper";
	public static String CreateDirectory() {
		File fw = new File("/mnt/sdcard/" + FOLDERNAME);
		if (!fw.exists()) {
			fw.mkdirs();
		}
		return fw.getAbsoluteFile().toString();
	}
	public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example+Studio";
	public static String AM_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
