/*
 * Checks where launches land, what push registration leaves on the app server and in
 * GCMRegistrar's preferences, and which networks ConnectionDetector counts as online. Launches go
 * through Start's helpers. Offline cases come from setting the shadowed ConnectivityManager's
 * active network before a launch. The app server's static device list is emptied before a test
 * counts on it.
 */
package com.threed.text.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import appserver.RegisterGcm;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

/** The launch, the push registration on the app server, the connectivity rule. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	Application app = RuntimeEnvironment.getApplication();
	ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

	@Test
	public void firstLaunchOpensEnterTextAndLaterLaunchesOpenSettings() throws Exception {
		// On empty preferences the splash opens EnterText with edit 1 and next 0, and stores the
		// preview flag and the screen width.
		Activity first = Start.launch();
		assertTrue(first instanceof EnterText);
		assertEquals(1, first.getIntent().getIntExtra("edit", -1));
		assertEquals(0, first.getIntent().getIntExtra("next", -1));
		AppPrefs prefs = new AppPrefs(app);
		assertEquals("1", prefs.getIsPreview());
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, prefs.getSwidth());

		prefs.setText("Hello");
		prefs.setFontsize(33);
		// With a saved text the launch goes to Settings, and the splash's static text view holds
		// the saved text and size.
		assertTrue(Start.launch() instanceof Settings);
		assertEquals("Hello", Splash.txt.getText().toString());
		assertEquals(33f, Splash.txt.getTextSize(), 0.5f);

		// a saved font that the assets don't hold fails in the splash, which still goes on
		prefs.setSelectedtypeface("Missing.ttf");
		assertTrue(Start.launch() instanceof Settings);
	}

	@Test
	public void offlineLaunchShowsTheConnectionAlertAndStillGoesOn() throws Exception {
		// A null active network is the offline case: the alert shows, the launch still reaches
		// EnterText, and no id is registered.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(Start.launch() instanceof EnterText);
		assertEquals("Internet Connection Error",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void launchesRegisterThePushIdOnTheAppServerOnce() throws Exception {
		Start.startAppServer();
		RegisterGcm.devices.clear();
		Start.launch();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		// The first launch gets an id from GCMRegistrar but posts nothing to the server yet.
		assertTrue(RegisterGcm.devices.isEmpty());

		// the next launch finds the id not yet on the server: ServerUtilities posts it, and the
		// message reaches Splash's receiver, which takes and lets go of a wake lock
		Robolectric.buildActivity(Splash.class).setup();
		// Runs up to 500 rounds of 20 ms, about 10 s, idling the main looper each round so the
		// posted message is handled, and stops as soon as a wake lock exists.
		for (int i = 0; i < 500 && ShadowPowerManager.getLatestWakeLock() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		// The receiver has let the lock go again. The 200 answer recorded one device with that id
		// and set the flag.
		assertFalse(lock.isHeld());
		assertEquals(1, RegisterGcm.devices.size());
		assertEquals(regId, RegisterGcm.devices.get(0).get("regId"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// With the flag set, another Splash starts no register task, and nothing more is posted.
		assertNull(Robolectric.buildActivity(Splash.class).setup().get().mRegisterTask);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, RegisterGcm.devices.size());
	}

	@Test
	public void serverRefusesAPostWithoutAnIdAndTheFlagStaysUnset() throws Exception {
		Start.startAppServer();
		RegisterGcm.devices.clear();
		// The body is regId=&name=name&email=mail. The server answers 400 for the empty regId, so
		// register takes the refusal branch and leaves the flag unset.
		ServerUtilities.register(app, "name", "mail", "");
		assertTrue(RegisterGcm.devices.isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void onlineOnlyForAConnectedWifiOrMobileNetwork() {
		// With no network set it starts online. After that only a connected WIFI or MOBILE network
		// counts, not a disconnected mobile network or a connected ethernet one.
		ConnectionDetector detector = new ConnectionDetector(app);
		assertTrue(detector.isConnectingToInternet());
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(detector.isConnectingToInternet());
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, false));
		assertFalse(detector.isConnectingToInternet());
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, true));
		assertFalse(detector.isConnectingToInternet());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(detector.isConnectingToInternet());
	}

	/**
	 * The network has subtype 0, is available, and has detailed and plain states that are both
	 * CONNECTED or both DISCONNECTED. ScreensTest uses it too.
	 */
	static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}
}
