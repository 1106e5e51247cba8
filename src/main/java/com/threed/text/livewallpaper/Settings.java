/*
 * Builds the wallpaper settings screen and writes every change straight to AppPrefs. onCreate
 * requests ads when online, binds the views, applies the asset font and sets each control from the
 * stored preferences before any listener is attached. Radio buttons and seek bars then write their
 * values as they change. onClick matches the tapped view against the fields to flip the paired
 * on/off images, open Gallerybackground or EnterText, show the color dialog, reset the color, or
 * show preview text and then open the system live-wallpaper picker. The preview sets resumeflag so
 * that onResume hides the preview text again.
 */
package com.threed.text.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;

public class Settings extends Activity implements OnClickListener {

	ConnectionDetector cd;
	AppPrefs objPref;
	TextView lblSetting,lblSpeed,lblRotation,lblScale,lblbackground,lblStyle,lblChangetext,txtPreview,lblRotationSpeed;
	TextView txtBackground,txtStyle,txtChangetext,txtReset,lblFontsize,lblColor,txtColor;
	ImageView rotaton, rotateoff,scaleon,scaleoff;
	LinearLayout lBgwrap,lChangetextwrap,lStyleWrap,btnPreview,lColorwrap;
	Typeface tf;
	RadioButton rfast,rmedium,rslow;
	SeekBar rotatseek,fontsizeseek;
	/**
	 * Becomes true only after a preview tap and is never cleared, so every later onResume hides
	 * the preview text.
	 */
	boolean resumeflag=false;
	/**
	 * Static, and assigned only in the preview branch of onClick, so onResume reads it only once
	 * resumeflag shows it has been set.
	 */
	static TextView text;
	/**
	 * Static so that the static displayInterstitial can reach the ad that displayAdMobInAd
	 * created.
	 */
	public static InterstitialAd interstitial;
	private ColorPicker picker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		tf = Typeface.createFromAsset(getAssets(),
				"FRHND591.TTF");
		
		objPref= new AppPrefs(this);
		cd = new ConnectionDetector(this);
	
			// A single catch covers all of setup and ignores the exception, so a failure at any
			// step leaves the later views unbound and without listeners.
			try {
			if (cd.isConnectingToInternet()) {
					loadBannerAd();
					displayAdMobInAd();
			}
			lblSetting=(TextView)findViewById(R.id.lblSetting);
			lblSpeed=(TextView)findViewById(R.id.lblSpeed);
			lblRotation=(TextView)findViewById(R.id.lblRotation);
			lblScale=(TextView)findViewById(R.id.lblSacle);
			lblRotationSpeed=(TextView)findViewById(R.id.lblRotationSpeed);
			lblbackground=(TextView)findViewById(R.id.lblBackground);
			lblStyle=(TextView)findViewById(R.id.lblStyle);
			lblChangetext=(TextView)findViewById(R.id.lblChangeText);
			lblFontsize=(TextView)findViewById(R.id.lblFontSize);
			lblColor=(TextView)findViewById(R.id.lblChangeColor);
			txtBackground=(TextView)findViewById(R.id.txtBackground);
			txtStyle=(TextView)findViewById(R.id.txtStyle);
			txtChangetext=(TextView)findViewById(R.id.txtChangeText);
			txtPreview=(TextView)findViewById(R.id.txtPreview);
			txtReset=(TextView)findViewById(R.id.reset);
			txtColor=(TextView)findViewById(R.id.txtChangeColor);
			
			
			rotaton=(ImageView)findViewById(R.id.imgRotaeon);
			rotateoff=(ImageView)findViewById(R.id.imgRotaeoff);
			scaleon=(ImageView)findViewById(R.id.imgScaleon);
			scaleoff=(ImageView)findViewById(R.id.imgScaleoff);
			rotatseek=(SeekBar)findViewById(R.id.rotationProgressBar);
			fontsizeseek=(SeekBar)findViewById(R.id.FontsizeProgressBar);
			
			lBgwrap=(LinearLayout)findViewById(R.id.lBackgroundWrap);
			lChangetextwrap=(LinearLayout)findViewById(R.id.lChangeWrap);
			lStyleWrap=(LinearLayout)findViewById(R.id.lStyleWrap);
			lColorwrap=(LinearLayout)findViewById(R.id.lColorWrap);
			btnPreview=(LinearLayout)findViewById(R.id.btnPreview);
			
			lBgwrap.setOnClickListener(this);
			lChangetextwrap.setOnClickListener(this);
			lStyleWrap.setOnClickListener(this);
			lColorwrap.setOnClickListener(this);
			
			lblSetting.setTypeface(tf);
			lblSpeed.setTypeface(tf);
			lblRotation.setTypeface(tf);
			lblRotationSpeed.setTypeface(tf);	
			lblScale.setTypeface(tf);
			lblbackground.setTypeface(tf);
			lblStyle.setTypeface(tf);
			lblChangetext.setTypeface(tf);	
			txtBackground.setTypeface(tf);
			txtStyle.setTypeface(tf);
			txtChangetext.setTypeface(tf);
			txtPreview.setTypeface(tf);
			lblFontsize.setTypeface(tf);
			lblColor.setTypeface(tf);
			txtReset.setTypeface(tf);
			rfast=(RadioButton)findViewById(R.id.rdFast);
			rmedium=(RadioButton)findViewById(R.id.rdMedium);
			rslow=(RadioButton)findViewById(R.id.rdSlow);
			rfast.setTypeface(tf);
			rmedium.setTypeface(tf);
			rslow.setTypeface(tf);
			
			rotaton.setOnClickListener(this);
			rotateoff.setOnClickListener(this);
			scaleon.setOnClickListener(this);
			scaleoff.setOnClickListener(this);
			btnPreview.setOnClickListener(this);
			txtReset.setOnClickListener(this);
			
			// Rotation speed runs from 0 to 30 and font size from 0 to 70; setProgress clamps
			// stored values outside these ranges.
			rotatseek.setMax(30);
			fontsizeseek.setMax(70);
			
			// The seek bars are given their values before their listeners are attached below, so
			// restoring them writes nothing back to AppPrefs.
			rotatseek.setProgress(objPref.getRotationspeed());
			fontsizeseek.setProgress(objPref.getFontsize());
			
			txtColor.setBackgroundColor(objPref.getText_color());
			
			// Speed is stored as a string: "100" checks slow and "50" checks medium; any other
			// value, including the "10" that fast writes, checks fast.
			if(objPref.getSpeed().equals("100"))
			{
				rslow.setChecked(true);
			}
			else if(objPref.getSpeed().equals("50"))
			{
				rmedium.setChecked(true);
			}
			else
			{
				rfast.setChecked(true);
			}
			
			// A rotation value of "1" means rotation is on: the rotateoff image is shown so the
			// next tap turns it off, and the speed seek bar is enabled. Any other value shows
			// rotaton and disables the bar.
			if(objPref.getRotation().equals("1"))
			{
				rotateoff.setVisibility(View.VISIBLE);
				rotaton.setVisibility(View.GONE);
				rotatseek.setEnabled(true);
			}
			else
			{
				rotatseek.setEnabled(false);
				rotateoff.setVisibility(View.GONE);
				rotaton.setVisibility(View.VISIBLE);
			}
			
			// Scale uses the same "1"/other rule and the same image swap as rotation, but it has
			// no seek bar.
			if(objPref.getScale().equals("1"))
			{
			
				scaleoff.setVisibility(View.VISIBLE);
				scaleon.setVisibility(View.GONE);
			}
			else
			{
				
				scaleoff.setVisibility(View.GONE);
				scaleon.setVisibility(View.VISIBLE);
			}
			
			// Writes only when this button becomes checked; the callback for the button that loses
			// its check writes nothing, so each switch stores exactly one value.
			rfast.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						objPref.setSpeed("10");
					}
				}
			});
			
			rmedium.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						objPref.setSpeed("50");
					}
				}
			});
			
			rslow.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked)
					{
						objPref.setSpeed("100");
					}
				}
			});

			
			 rotatseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			        public void onStopTrackingTouch(SeekBar seekBar) {  }
			        public void onStartTrackingTouch(SeekBar seekBar) { }
			        // Fires for every step of a drag, so AppPrefs gets each intermediate value,
			        // not only the final one.
			        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			        	Log.e("TAG", "rotate progress value : "+progress);
			        	objPref.setRotationspeed(progress); 
			        }
			    });
			 
			 fontsizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			        public void onStopTrackingTouch(SeekBar seekBar) {  }
			        public void onStartTrackingTouch(SeekBar seekBar) { }
			        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			        	objPref.setFontsize(progress); 
			        }
			    });
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		
		// The views are matched by reference against the stored fields, so a view that none of
		// these fields holds does nothing.
		if( v == rotaton){
				try {
					// The preference is written first, then the UI is made to match it by the same
					// rule onCreate uses.
					objPref.setRotation("1");
					Log.e("TAG", "rotate value : "+objPref.getRotation());
					rotateoff.setVisibility(View.VISIBLE);
					rotaton.setVisibility(View.GONE);
					rotatseek.setEnabled(true);
				} catch (Exception e) {
					
				}
	    }
		else if(v==rotateoff){
			
			try {
				
				objPref.setRotation("0");
				Log.e("TAG", "rotate value : "+objPref.getRotation());
				rotateoff.setVisibility(View.GONE);
				rotaton.setVisibility(View.VISIBLE);
				rotatseek.setEnabled(false);
			} catch (Exception e) {
				
			}
			
		}
		else if(v== scaleon){
			try {
				objPref.setScale("1");
				scaleoff.setVisibility(View.VISIBLE);
				scaleon.setVisibility(View.GONE);
				
			} catch (Exception e) {
			}			
		}else if(v== scaleoff){
			
			try {
				objPref.setScale("0");
				scaleoff.setVisibility(View.GONE);
				scaleon.setVisibility(View.VISIBLE);
				
			} catch (Exception e) {
			}			
		}else if(v == lBgwrap){
			
			try {
				Intent i=new Intent(Settings.this, Gallerybackground.class);
				// This screen passes next=1; Splash passes next=0 on a first launch.
				i.putExtra("next", 1);
				startActivity(i);
			} catch (Exception e) {
			}
			
		}else if(v == lStyleWrap){
			try {
				Intent i=new Intent(Settings.this, EnterText.class);
				i.putExtra("next", 1);
				// Opens the same activity as the change-text row; the only difference is edit=0
				// here against edit=1 there.
				i.putExtra("edit", 0);
				startActivity(i);
			} catch (Exception e) {
			}
			
		}else if(v== lChangetextwrap){
			try {
				Intent i=new Intent(Settings.this, EnterText.class);
				i.putExtra("next", 1);
				i.putExtra("edit", 1);
				startActivity(i);
			} catch (Exception e) {
			}
			
		}else if(v== btnPreview){
			try {
				resumeflag=true;
				// This local Typeface hides the tf field; it is loaded from the asset path stored
				// as the selected typeface.
				Typeface tf = Typeface.createFromAsset(getAssets(),
						objPref.getSelectedtypeface());
				text =(TextView) findViewById(R.id.text);
				text.setText(objPref.getText());	
				// Uses the stored font-size value, 0 to 70, as the text size.
				text.setTextSize(objPref.getFontsize());
				text.setTypeface(tf);
				text.setTextColor(objPref.getText_color());
				text.setVisibility(View.VISIBLE);
				// Open the live wallpaper picker, preselecting this wallpaper where supported
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent localIntent = new Intent();
						// API 16 and above receive a change-live-wallpaper intent whose extra
						// names LiveWallpaperService. Earlier versions get the general
						// live-wallpaper chooser. The intent is posted 500 ms after the preview
						// text is made visible.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							localIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
							// The Java package name of Settings is used as the application package
							// of the component, so the two must be the same.
							localIntent.putExtra(
									WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
									new ComponentName(Settings.class.getPackage().getName(),
											LiveWallpaperService.class.getCanonicalName()));
							localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Settings.this. startActivityForResult(localIntent, 0);
						} else {
							localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							localIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
							Settings.this. startActivityForResult(localIntent, 0);
						}
					}
				}, 500);
				
			} catch (Exception e) {
			}
			
		}else if(v==lColorwrap)
		{
			try {
				showColorDialog();
			} catch (Exception e) {
			}
		}else if(v== txtReset){
			// Unlike the other branches this has no try, and it writes white to both the
			// preference and the swatch.
			objPref.setText_color(Color.WHITE);
			txtColor.setBackgroundColor(Color.WHITE);
		}
	}
	
	@Override
		protected void onResume() {
			super.onResume();
			try {
				
				// The preview text shown before opening the wallpaper picker is hidden when the
				// user returns to this screen.
				if(resumeflag)
				{
					text.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			
		}
	private void showColorDialog(){
		// Builds a new dialog on each call. The color is saved only when the select view is
		// tapped; closing the dialog any other way leaves the stored color unchanged.
		final Dialog dialog = new Dialog(this,R.style.FullHeightDialog);
		dialog.setContentView(R.layout.colorpicker);
		TextView select = (TextView) dialog.findViewById(R.id.select);
		picker = (ColorPicker) dialog.findViewById(R.id.picker);
		TextView title = (TextView) dialog.findViewById(R.id.changetext);
		title.setTypeface(tf);
		select.setTypeface(tf);
		select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				objPref.setText_color(picker.getColor());
				txtColor.setBackgroundColor(picker.getColor());
				// Sets the picker's old-center color to the chosen color before the dialog closes.
				picker.setOldCenterColor(picker.getColor());
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void loadBannerAd() {
		// Called only after setContentView in onCreate, so the adView from the settings layout can
		// be found.
		AdView layout = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		layout.loadAd(adRequest);

	}

	// Load an interstitial ad and show it as soon as it has loaded
	public void displayAdMobInAd() {
		try {
			// Replaces the static ad each time this runs. An exception thrown while creating or
			// configuring it is caught here and does not stop the load below.
			interstitial = new InterstitialAd(this);
			interstitial
					.setAdUnitId(Common.AM_KEY);

		} catch (NullPointerException e) {
		} catch (Exception e) {
		}

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Only onAdLoaded adds behavior: it shows the ad as soon as loading finishes. The other
		// overrides only call super.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				displayInterstitial();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	public static void displayInterstitial() {
		// Shows nothing if the ad has not finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
