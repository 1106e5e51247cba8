package com.threed.text.livewallpaper;

import android.app.Application;

/**
 * Gives classes without a context of their own, such as the wallpaper engine, the application.
 */
public class GlobalApplication extends Application {
	private static GlobalApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Gives null until this application's onCreate has run.
	 */
	public static GlobalApplication get() {
		return instance;
	}
}
