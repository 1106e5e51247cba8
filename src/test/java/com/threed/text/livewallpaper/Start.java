package com.threed.text.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import appserver.RegisterGcm;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start outside the test run (README): app() launches the app as the launcher does,
 * wallpaper() runs the live wallpaper as the wallpaper system does. Both save a PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Static, so one server serves every test in the JVM; binding the same port a second time
	 * would fail.
	 */
	private static HttpServer appServer;

	/** Starts the stand-in app server at the address in server.url (pom.xml), once. */
	static void startAppServer() throws Exception {
		if (appServer == null)
			appServer = RegisterGcm.start(new URL(CommonUtilities.SERVER_URL).getPort());
	}

	/** Starts the launcher activity of the manifest and lets the splash's 3 s pass. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launch);
		// Splash starts the next screen only after 3 s; idling that long runs the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The shadow only records the intent; open creates the activity.
		return open(shadowOf(splash).getNextStartedActivity());
	}

	/** Creates, starts and shows the activity that the intent names, as the system would. */
	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the tasks posted while the activity was set up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Clicks the view and opens the activity that the click started. */
	static Activity next(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Presses Settings' Preview and lets its 500 ms pass: the text image is laid out. */
	static void pressPreview(Activity settings) {
		settings.findViewById(R.id.btnPreview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The clickable tile at index in a screen's row of font or background tiles. */
	static View tile(Activity activity, int index) {
		ViewGroup row = activity.findViewById(R.id.mainfontwrap);
		// Each tile sits in its own wrapper; the clickable view is the wrapper's first child.
		return ((ViewGroup) row.getChildAt(index)).getChildAt(0);
	}

	static Bitmap screenShotOf(Activity activity) {
		return Splash.screenShot(activity.getWindow().getDecorView());
	}

	static void savePng(Bitmap bitmap, String name) throws Exception {
		// The target folder must exist, relative to the working directory; otherwise
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/" + name);
	}

	/** Gives the engine the bitmap-backed surface that the wallpaper system would give it. */
	static Bitmap attachSurface(WallpaperService.Engine engine, int width, int height) {
		final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Private fields the system sets when it attaches an engine; the names must match the
		// platform's.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", new Surface() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				// Every lock hands out a canvas on the same bitmap, so the last frame drawn stays
				// in it.
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		});
		return frame;
	}

	@Test
	public void app() throws Exception {
		startAppServer();
		Activity screen = launch();
		System.out.println("landed on " + screen.getClass().getSimpleName());
		savePng(screenShotOf(screen), "start-app.png");
	}

	@Test
	public void wallpaper() throws Exception {
		startAppServer();
		Activity enterText = launch();
		((EditText) enterText.findViewById(R.id.txtEnterText)).setText("Hello 3D");
		tile(enterText, 5).performClick();
		Activity gallery = next(enterText, R.id.btnNext);
		tile(gallery, 7).performClick();
		Activity settings = next(gallery, R.id.btnNext);
		pressPreview(settings);
		System.out.println("Preview asks for: " + shadowOf(settings).getNextStartedActivity());

		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		AppPrefs prefs = new AppPrefs(service);
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap frame = attachSurface(engine, prefs.getSwidth(), prefs.getSheight());
		engine.onVisibilityChanged(true);
		for (int i = 1; i <= 120; i++) {
			// One frame for each speed delay, for example 50 ms at Medium; 120 frames in all.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(prefs.getSpeed())));
			if (i % 30 == 0)
				System.out.println("frame " + i + ": text at x=" + service.x + " y=" + service.y);
		}
		savePng(frame, "start-wallpaper.png");
	}
}
