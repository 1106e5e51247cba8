/*
 * Lets the user type the wallpaper text and pick its font, with a preview label that follows both.
 * A text watcher copies typing into the preview, and each font tile saves its typeface the moment
 * it is tapped. Next saves the preview's text and opens the background gallery. Done saves the
 * text only when the edit box is in use, then closes the screen. The "edit" and "next" intent
 * extras decide whether the edit box is shown and which of the two buttons appears.
 */
package com.threed.text.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EnterText extends Activity implements View.OnClickListener {
	static TextView lblDemo;
	TextView lblText, lblNext, lblDone;
	EditText txtEnter;
	LinearLayout btnNext, btnDone, mainwrap, editextwrap;
	AppPrefs objPref;
	Typeface tfPref, tf;
	Bundle bundle;
	String[] fontArr = { "FRHND591.TTF", "BroadcastTitling.ttf",
			"CAVEMAN_.TTF", "CUBICLE_.TTF", "darkcrystaloutline.ttf",
			"From Cartoon Blocks.ttf", "HAWKEYE.TTF", "HOLIDAY_.TTF",
			"juf.ttf", "LMS_Lance_s_Letter_Blocks.ttf", "ModiusFrigid.ttf",
			"National Cartoon.ttf", "planetbe.ttf", "plasdrip.ttf",
			"Playtime.otf", "SWEEHB__.TTF", "Wedgie Regular.ttf",
			"WHITEBLD.TTF", "Xanax___.ttf", "xtrusion.ttf" };
	/**
	 * Without extras, edit stays 1 and next stays 0. With extras, Bundle.getInt gives 0 for a
	 * missing key, so a bundle carrying only "next" also hides the edit box.
	 */
	int edit = 1,next=0;
	ConnectionDetector cd;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enter_text);
		objPref = new AppPrefs(EnterText.this);

		// tf is the fixed font of the screen's own labels; tfPref is the saved choice and only
		// styles the preview.
		tf = Typeface.createFromAsset(getAssets(), "FRHND591.TTF");
		tfPref = Typeface.createFromAsset(getAssets(), objPref.getSelectedtypeface());

		cd = new ConnectionDetector(EnterText.this);

		// All setup sits in one try block, so once a call throws, the steps after it do not run.
		try {
			if (cd.isConnectingToInternet()) {

				loadBannerAd();

			}

			lblText = (TextView) findViewById(R.id.labelpreview);
			lblDemo = (TextView) findViewById(R.id.lblDemo);

			lblNext = (TextView) findViewById(R.id.txtnext);
			lblDone = (TextView) findViewById(R.id.txtDone);
			txtEnter = (EditText) findViewById(R.id.txtEnterText);

			btnNext = (LinearLayout) findViewById(R.id.btnNext);
			btnNext.setOnClickListener(this);

			btnDone = (LinearLayout) findViewById(R.id.btnDone);
			btnDone.setOnClickListener(this);

			lblText.setTypeface(tf);
			lblDemo.setTypeface(tfPref);

			lblNext.setTypeface(tf);

			txtEnter.setTypeface(tf);
			lblDone.setTypeface(tf);

			
			mainwrap = (LinearLayout) findViewById(R.id.mainfontwrap);
			editextwrap = (LinearLayout) findViewById(R.id.editextwrap);

			if (objPref.getText().equals("")) {
				lblDemo.setText("Demo");
				// With no saved text, the preview shows "Demo" while the edit box stays empty.
				txtEnter.setText("");
			} else {
				lblDemo.setText(objPref.getText());
				txtEnter.setText(objPref.getText());
			}

			bundle = getIntent().getExtras();
			if (bundle != null) {
				edit = bundle.getInt("edit");
				next = bundle.getInt("next");
			}

			if(next==1){
				btnDone.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
			}else{
				btnDone.setVisibility(View.GONE);
				btnNext.setVisibility(View.VISIBLE);
			}

			if (edit == 1) {
				editextwrap.setVisibility(View.VISIBLE);
			} else {
				editextwrap.setVisibility(View.GONE);
			}
			LayoutParams lp, lpfill;
			// Each font tile is 140 by 70 pixels, and its inner frame fills it.
			lp = new LayoutParams(140, 70);
			lpfill = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			for (int i = 0; i < fontArr.length; i++) {
				Typeface tfselcted = Typeface.createFromAsset(getAssets(),
						fontArr[i]);

				LinearLayout main = new LinearLayout(EnterText.this);
				main.setLayoutParams(lp);
				main.setGravity(Gravity.CENTER);
				main.setPadding(2, 0, 2, 0);

				LinearLayout lwrap = new LinearLayout(EnterText.this);
				lwrap.setLayoutParams(lpfill);
				lwrap.setGravity(Gravity.CENTER);
				lwrap.setBackgroundResource(R.drawable.frame);
				// The tag carries the asset file name, so the click handler can rebuild the
				// typeface and save the name.
				lwrap.setTag(fontArr[i]);
				lwrap.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String face = v.getTag().toString();
						Typeface tfapply = Typeface.createFromAsset(
								getAssets(), face);
						lblDemo.setTypeface(tfapply);
						// Saved at once, so the choice is kept even if the user leaves without
						// pressing Next or Done.
						objPref.setSelectedtypeface(face);

					}
				});

				TextView text = new TextView(EnterText.this);
				text.setLayoutParams(lpfill);
				text.setText("Demo");
				text.setTextColor(getResources().getColor(R.color.white));
				text.setTextSize(18.0f);
				text.setGravity(Gravity.CENTER);
				text.setTypeface(tfselcted);
				lwrap.addView(text);

				main.addView(lwrap);
				mainwrap.addView(main);
			}

			txtEnter.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					lblDemo.setText(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		} catch (Exception e) {

		}

	}
	public void loadBannerAd() {
		// Create an ad.

		AdView layout = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		layout.loadAd(adRequest);

	}
	@Override
	public void onClick(View v) {
		if (v == btnNext) {
			try {
				// Saves the preview's text rather than the edit box's, so pressing Next untouched
				// on a fresh install stores "Demo".
				objPref.setText(lblDemo.getText().toString());
				Intent i = new Intent(EnterText.this, Gallerybackground.class);
				// next 0 makes the gallery show its Next button, which continues to the settings
				// screen.
				i.putExtra("next", 0);
				startActivity(i);
			} catch (Exception e) {

			}
		} else if (v == btnDone) {
			try {
				
				
				// When the edit box is hidden the text was never editable here, so the stored text
				// is left as it is.
				if(edit==1){
				objPref.setText(lblDemo.getText().toString());
				}
				finish();
				
				
			} catch (Exception e) {

			}
		}

	}

}
