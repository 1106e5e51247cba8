/*
 * Renders the wallpaper engine into a bitmap through Start.attachSurface and checks the text's
 * position, movement and drawn shape against the saved preferences. Each test first makes the text
 * image through Settings' Preview. It then starts a fresh service and engine with startWallpaper,
 * optionally placing the text, and advances the main looper in 10 ms steps. In these tests each
 * step moves the text one pixel.
 */
package com.threed.text.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper's engine, given a surface as the wallpaper system gives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	Application app = RuntimeEnvironment.getApplication();
	AppPrefs prefs = new AppPrefs(app);
	LiveWallpaperService service;
	Bitmap frame;

	/** Creates the service and its engine, gives it a surface and shows it: one frame is drawn. */
	void startWallpaper(Integer x, Integer y) {
		service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		frame = Start.attachSurface(engine, prefs.getSwidth(), prefs.getSheight());
		// The position is set after the surface is attached but before the engine is shown, so the
		// first frame starts from it. Null keeps the engine's own start.
		if (x != null) {
			service.x = x;
			service.y = y;
		}
		engine.onVisibilityChanged(true);
		// Idling draws that first frame, which already steps once: a start at w - 50 reads back as
		// w - 51.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Settings' Preview, which makes the text image that the engine draws. */
	void preview(String text) throws Exception {
		prefs.setText(text);
		Start.pressPreview(Start.open(new Intent(app, Settings.class)));
	}

	/** The bounds of the frame's pixels of the text's colour, white. */
	Rect drawnText() {
		// The rect starts inverted so the first white pixel moves left and top onto it. If no
		// pixel is white, the rect stays inverted and contains nothing.
		Rect r = new Rect(frame.getWidth(), frame.getHeight(), -1, -1);
		for (int py = 0; py < frame.getHeight(); py++)
			for (int px = 0; px < frame.getWidth(); px++)
				if (frame.getPixel(px, py) == Color.WHITE)
					r.union(px, py);
		return r;
	}

	@Test
	public void framesShowTheTypedTextMovingOverTheChosenBackground() throws Exception {
		Activity enterText = Start.launch();
		((EditText) enterText.findViewById(R.id.txtEnterText)).setText("Hello");
		Activity gallery = Start.next(enterText, R.id.btnNext);
		Start.tile(gallery, 2).performClick();
		Activity settings = Start.next(gallery, R.id.btnNext);
		Start.pressPreview(settings);

		startWallpaper(null, null);
		// 60 steps of 10 ms move x from -29 to 31, one pixel per step.
		assertEquals(-29, service.x);
		for (int i = 0; i < 60; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(31, service.x);
		assertEquals(161, service.y);
		// The bottom-right pixel shows the chosen background, not the text.
		assertEquals(0xFF7A7A1E, frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1));
		Rect text = drawnText();
		assertTrue(text.contains(31, 161));
	}

	@Test
	public void rotationAndScaleApplyOnlyWhenOn() throws Exception {
		preview("WWWWWWWW");
		prefs.setRotationspeed(80);
		startWallpaper(160, 235);
		Rect plain = drawnText();
		assertTrue(plain.width() > 2 * plain.height());

		prefs.setRotation("1");
		startWallpaper(160, 235);
		Rect turned = drawnText();
		// Eight W's draw much wider than tall. With rotation on at speed 80, the first frame is
		// already taller than wide.
		assertTrue(turned.height() > 2 * turned.width());

		prefs.setRotation("0");
		prefs.setScale("1");
		startWallpaper(160, 235);
		Rect scaled = drawnText();
		// Scale on draws about 0.9 of the plain width.
		assertEquals(0.9f, scaled.width() / (float) plain.width(), 0.03f);
	}

	@Test
	public void textBouncesWithinTheMarginsAndWrapsPastTheRightEdge() throws Exception {
		preview("Hi");
		int w = prefs.getSwidth(), h = prefs.getSheight();
		startWallpaper(w - 50, h - 50);
		assertEquals(w - 51, service.x);
		assertEquals(h - 51, service.y);
		// The loop runs w - 100 steps. Without a bounce x would end at 49, but it turns at 50 and
		// ends at 51.
		for (int i = w - 51; i >= 50; i--)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(51, service.x);

		startWallpaper(w - 40, h - 40);
		// Starting 40 px from the right and bottom edges puts x back at -29, as a fresh start
		// does, with y at 11.
		assertEquals(-29, service.x);
		assertEquals(11, service.y);
	}

	@Test
	public void withNoPreviewYetTheEngineOpensSettings() {
		// Clearing the static preview text makes the engine start Settings in a new task when it
		// is created.
		Settings.text = null;
		Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
