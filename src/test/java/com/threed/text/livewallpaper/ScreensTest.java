/*
 * Walks each editing screen through Start's helpers and checks what its clicks, typing and seek
 * bars write through AppPrefs, and which activity each button starts with which extras. Later
 * screens are reached by clicking the view that starts them, so the tests also fix the navigation
 * between screens. Static fields of the screens, such as EnterText.lblDemo and
 * Settings.interstitial, are read directly, and reset first where an earlier value could otherwise
 * pass.
 */
package com.threed.text.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens: EnterText, Gallerybackground, Settings and MyPreferencesActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Application app = RuntimeEnvironment.getApplication();
	AppPrefs prefs = new AppPrefs(app);

	@Test
	public void enterTextPreviewsTheTextAppliesAFontAndNextSavesAndOpensTheBackgrounds() throws Exception {
		Activity enterText = Start.launch();
		((EditText) enterText.findViewById(R.id.txtEnterText)).setText("Hi there");
		// Typing updates the static preview label at once, and the font row holds 20 tiles.
		assertEquals("Hi there", EnterText.lblDemo.getText().toString());
		assertEquals(20, ((ViewGroup) enterText.findViewById(R.id.mainfontwrap)).getChildCount());
		Start.tile(enterText, 14).performClick();
		// A font tile saves its file name at once: index 14 gives Playtime.otf. The typed text is
		// saved only by Next, as the empty text before it and Hi there after it show.
		assertEquals("Playtime.otf", prefs.getSelectedtypeface());
		assertEquals("", prefs.getText());

		Activity gallery = Start.next(enterText, R.id.btnNext);
		assertEquals("Hi there", prefs.getText());
		assertTrue(gallery instanceof Gallerybackground);
		// The backgrounds screen gets next 0 on this first-run path.
		assertEquals(0, gallery.getIntent().getIntExtra("next", -1));
	}

	@Test
	public void doneSavesTheTextOnlyWhenEditing() throws Exception {
		prefs.setText("Kept");
		Activity settings = Start.open(new Intent(app, Settings.class));
		// The Style row opens the text screen with its edit box hidden, and Done there finishes
		// without saving, so Kept survives the typed Lost. The Change row's screen does save on
		// Done.
		Activity style = Start.next(settings, R.id.lStyleWrap);
		assertEquals(View.GONE, style.findViewById(R.id.editextwrap).getVisibility());
		((EditText) style.findViewById(R.id.txtEnterText)).setText("Lost");
		style.findViewById(R.id.btnDone).performClick();
		assertTrue(style.isFinishing());
		assertEquals("Kept", prefs.getText());

		Activity text = Start.next(settings, R.id.lChangeWrap);
		((EditText) text.findViewById(R.id.txtEnterText)).setText("Changed");
		text.findViewById(R.id.btnDone).performClick();
		assertTrue(text.isFinishing());
		assertEquals("Changed", prefs.getText());
	}

	@Test
	public void galleryTapSetsAndSavesTheBackgroundNextOpensSettingsDoneFinishes() throws Exception {
		// a background id saved by an earlier build, which no drawable of this build has
		app.getSharedPreferences(AppPrefs.USER_PREFS, 0).edit().putInt("image", R.drawable.img1 | 0xffff).commit();
		Activity gallery = Start.open(new Intent(app, Gallerybackground.class).putExtra("next", 0));
		// The row has 15 background tiles. Tiles are zero-based, so index 6 selects img7, which is
		// saved and set as the root view's background. The unmatched id stored above doesn't stop
		// the screen from opening.
		assertEquals(15, ((ViewGroup) gallery.findViewById(R.id.mainfontwrap)).getChildCount());
		Start.tile(gallery, 6).performClick();
		assertEquals(R.drawable.img7, prefs.getSelectedImage());
		assertEquals(R.drawable.img7, shadowOf(gallery.findViewById(R.id.main).getBackground()).getCreatedFromResId());
		assertTrue(Start.next(gallery, R.id.btnNext) instanceof Settings);

		Activity settings = Start.open(new Intent(app, Settings.class));
		Activity fromSettings = Start.next(settings, R.id.lBackgroundWrap);
		// Reached from Settings, the screen hides Next and leaves Done, which finishes it.
		assertEquals(View.GONE, fromSettings.findViewById(R.id.btnNext).getVisibility());
		fromSettings.findViewById(R.id.btnDone).performClick();
		assertTrue(fromSettings.isFinishing());
	}

	@Test
	public void settingsRestoresAndWritesSpeedRotationScaleAndSizes() throws Exception {
		prefs.setSpeed("50");
		prefs.setRotation("1");
		Activity settings = Start.open(new Intent(app, Settings.class));
		// Speed 50 restores the Medium button. Rotation 1 enables the rotation bar and hides the
		// on image. Opening the screen leaves the speed unchanged.
		assertTrue(((RadioButton) settings.findViewById(R.id.rdMedium)).isChecked());
		assertTrue(settings.findViewById(R.id.rotationProgressBar).isEnabled());
		assertEquals(View.GONE, settings.findViewById(R.id.imgRotaeon).getVisibility());
		assertEquals("50", prefs.getSpeed());

		settings.findViewById(R.id.rdSlow).performClick();
		// Slow writes 100 and Fast writes 10. The value is the delay Start.wallpaper idles per
		// frame, so a larger value is slower.
		assertEquals("100", prefs.getSpeed());
		settings.findViewById(R.id.rdFast).performClick();
		assertEquals("10", prefs.getSpeed());

		settings.findViewById(R.id.imgRotaeoff).performClick();
		assertEquals("0", prefs.getRotation());
		// Rotation off writes 0 and disables the rotation bar. Each on or off image writes its
		// value and shows its partner, as the scale pair shows.
		assertFalse(settings.findViewById(R.id.rotationProgressBar).isEnabled());
		settings.findViewById(R.id.imgRotaeon).performClick();
		assertEquals("1", prefs.getRotation());
		settings.findViewById(R.id.imgScaleon).performClick();
		assertEquals("1", prefs.getScale());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.imgScaleoff).getVisibility());
		settings.findViewById(R.id.imgScaleoff).performClick();
		assertEquals("0", prefs.getScale());

		((SeekBar) settings.findViewById(R.id.rotationProgressBar)).setProgress(25);
		assertEquals(25, prefs.getRotationspeed());
		((SeekBar) settings.findViewById(R.id.FontsizeProgressBar)).setProgress(90);
		// The rotation bar saves its progress as it is, but the font size bar doesn't: progress 90
		// is saved as 70.
		assertEquals(70, prefs.getFontsize());
	}

	@Test
	public void colourDialogSavesThePickedColourAndResetPutsWhiteBack() throws Exception {
		Activity settings = Start.open(new Intent(app, Settings.class));
		settings.findViewById(R.id.lColorWrap).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
		picker.setColor(Color.RED);
		dialog.findViewById(R.id.select).performClick();
		// The saved colour is compared with picker.getColor() rather than Color.RED, and only has
		// to differ from white, the value Reset writes. The swatch's background follows the saved
		// colour.
		assertEquals(picker.getColor(), prefs.getText_color());
		assertTrue(picker.getColor() != Color.WHITE);
		View swatch = settings.findViewById(R.id.txtChangeColor);
		assertEquals(picker.getColor(), ((ColorDrawable) swatch.getBackground()).getColor());

		settings.findViewById(R.id.reset).performClick();
		assertEquals(Color.WHITE, prefs.getText_color());
		assertEquals(Color.WHITE, ((ColorDrawable) swatch.getBackground()).getColor());
	}

	@Test
	public void previewShowsTheTextThenAsksForTheWallpaperPickerAndComingBackHidesIt() throws Exception {
		prefs.setText("Shown");
		prefs.setText_color(Color.YELLOW);
		// A controller keeps this instance, so the same screen can be paused and resumed later.
		org.robolectric.android.controller.ActivityController<Settings> controller =
				Robolectric.buildActivity(Settings.class).setup();
		Settings settings = controller.get();
		settings.findViewById(R.id.btnPreview).performClick();
		TextView text = settings.findViewById(R.id.text);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("Shown", text.getText().toString());
		assertEquals(Color.YELLOW, text.getCurrentTextColor());
		// The text shows in the saved colour at once, but the picker is asked for only after 500
		// ms.
		assertNull(shadowOf(settings).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent picker = shadowOf(settings).getNextStartedActivity();
		// The live wallpaper picker intent names this app's LiveWallpaperService as the component
		// to show.
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
		assertEquals(new ComponentName(app, LiveWallpaperService.class),
				picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

		controller.pause().resume();
		// Coming back to the screen hides the preview text again.
		assertEquals(View.GONE, text.getVisibility());
	}

	@Test
	public void adsLoadOnlyOnline() throws Exception {
		// interstitial is static, so it is cleared to keep an earlier test's ad from passing.
		// Offline it stays null; online it gets created.
		Settings.interstitial = null;
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Start.open(new Intent(app, Settings.class));
		assertNull(Settings.interstitial);
		shadowOf(connectivity).setActiveNetworkInfo(LaunchTest.network(ConnectivityManager.TYPE_WIFI, true));
		Start.open(new Intent(app, Settings.class));
		assertFalse(Settings.interstitial == null);
	}

	@Test
	public void wallpaperSettingsRateMoreAppsAndChangeBackground() throws Exception {
		// the wallpaper picker finds the service through the manifest and opens its settings activity
		ResolveInfo service = app.getPackageManager().resolveService(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()),
				PackageManager.GET_META_DATA);
		// Reads the settings activity from the service's wallpaper meta data, as the wallpaper
		// picker does, and opens it.
		String settingsActivity = new WallpaperInfo(app, service).getSettingsActivity();
		PreferenceActivity screen = (PreferenceActivity) Start.open(
				new Intent().setClassName(app, settingsActivity));
		// With activity checking on, Robolectric throws when no activity handles an intent, so
		// Rate us falls back to a toast. With checking off, started intents are only recorded.
		shadowOf(app).checkActivities(true);
		screen.findPreference("rate_us").getOnPreferenceClickListener().onPreferenceClick(null);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);

		screen.findPreference("more_apps").getOnPreferenceClickListener().onPreferenceClick(null);
		assertEquals(Common.MORE_APPS, shadowOf(screen).getNextStartedActivity().getDataString());

		screen.findPreference("change_bg").getOnPreferenceClickListener().onPreferenceClick(null);
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		// Change background starts Settings in a new task and closes the preference screen.
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(screen.isFinishing());
	}
}
