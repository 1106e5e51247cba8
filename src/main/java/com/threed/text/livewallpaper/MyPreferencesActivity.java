package com.threed.text.livewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.Toast;

public class MyPreferencesActivity extends PreferenceActivity {
	Handler handler;
	ListView listView;
	Preference pref_rateus, pref_moreapps, pref_changebg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		handler = new Handler();

		pref_rateus = findPreference("rate_us");
		pref_moreapps = findPreference("more_apps");
		pref_changebg = findPreference("change_bg");

		NetworkStatus.getInstance(this).isOnline(this).booleanValue();

		pref_rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(intent);
					// Applies the slide-left animation to the incoming activity and no exit
					// animation; this runs only when startActivity succeeded.
					overridePendingTransition(R.anim.slide_left, 0);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(MyPreferencesActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
				return false;
			}

		});
		pref_moreapps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Common.MORE_APPS));

				try {
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left, 0);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(MyPreferencesActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
				return false;
			}

		});
		pref_changebg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				try {

					Intent i = new Intent(MyPreferencesActivity.this,
							Settings.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyPreferencesActivity.this.startActivity(i);

					// Finishing here means going back from Settings does not return to this
					// preference screen.
					MyPreferencesActivity.this.finish();
				} catch (Exception ex) {
				}
				return false;
			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

}
