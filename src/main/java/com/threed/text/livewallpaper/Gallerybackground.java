/*
 * Shows the background images as tiles over a preview that carries the saved text in the saved
 * typeface. Tapping a tile repaints the preview and saves the choice through AppPrefs, which
 * stores the drawable's name, so no further button is needed to keep it. The "next" extra picks
 * the exit. With 0 or no extra, Next is shown and opens the settings screen. With 1, Done is shown
 * and simply closes the screen. With 2, Done opens the system live wallpaper picker.
 */
package com.threed.text.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class Gallerybackground extends Activity implements View.OnClickListener {
	TextView lblNext, lblDone, lblText, lblDemo;
	LinearLayout btnNext, btnDone, mainwrap, mainlayout;
	Typeface tf, tfPref;
	Bundle bundle;
	AppPrefs objPref;
	/**
	 * Stays 0 when the intent has no extras, which is the path EnterText's Next button takes.
	 */
	int next=0;
	ConnectionDetector cd;
	
	/**
	 * Tile order follows this array; the selection is saved as the drawable's name, not an index.
	 */
	int[] bgArr = { R.drawable.img1, R.drawable.img2, R.drawable.img3,R.drawable.img4,R.drawable.img5,
			R.drawable.img6,R.drawable.img7,R.drawable.img8,R.drawable.img9,R.drawable.img10,
			R.drawable.img11,R.drawable.img12,R.drawable.img13,R.drawable.img14,R.drawable.img15 };
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallerybackground);
		tf = Typeface.createFromAsset(getAssets(), "FRHND591.TTF");
		objPref=new AppPrefs(Gallerybackground.this);
		cd = new ConnectionDetector(Gallerybackground.this);
		// Setup from here runs in one try block, so a failing call such as a missing font asset
		// ends it at that step.
		try{
			tfPref = Typeface.createFromAsset(getAssets(), objPref.getSelectedtypeface());

		if (cd.isConnectingToInternet()) {

			loadBannerAd();

		}

		lblText = (TextView) findViewById(R.id.labelpreview);
		lblDemo=(TextView) findViewById(R.id.lblDemo);
		lblNext = (TextView) findViewById(R.id.txtnext);
		lblDone = (TextView) findViewById(R.id.txtDone);

		btnNext = (LinearLayout) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);

		btnDone = (LinearLayout) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this);

		lblText.setTypeface(tf);
		lblNext.setTypeface(tf);
		lblDone.setTypeface(tf);
		lblDemo.setText(objPref.getText());
		lblDemo.setTypeface(tfPref);
		
		bundle = getIntent().getExtras();
		if (bundle != null) {
			next = bundle.getInt("next");
		}
		if (next == 1 || next==2) {
			btnDone.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
		} else {
			btnDone.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
		}

		mainlayout=(LinearLayout) findViewById(R.id.main);
		mainwrap = (LinearLayout) findViewById(R.id.mainfontwrap);
		// Starts on the stored background, or on img1 when the stored name matches no drawable.
		mainlayout.setBackgroundResource(objPref.getSelectedImage());
		
		LayoutParams lp, lpfill;
		// Image tiles are square, 140 by 140 pixels.
		lp = new LayoutParams(140, 140);
		lpfill = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

		for (int i = 0; i < bgArr.length; i++) {
			LinearLayout main = new LinearLayout(Gallerybackground.this);
			main.setLayoutParams(lp);
			main.setGravity(Gravity.CENTER);
			main.setPadding(2, 0, 2, 0);

			LinearLayout lwrap = new LinearLayout(Gallerybackground.this);
			lwrap.setLayoutParams(lpfill);
			lwrap.setGravity(Gravity.CENTER);
			
			lwrap.setBackgroundResource(R.drawable.frame);
			// The resource id goes into the tag as decimal text and is parsed back on click. It is
			// only used within this run, while storage goes by name.
			lwrap.setTag(bgArr[i]+"");
			lwrap.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String bgId = v.getTag().toString();
					
					mainlayout.setBackgroundResource(Integer.parseInt(bgId));
					objPref.setSelectedImage(Integer.parseInt(bgId));
				}
			});

			ImageView image = new ImageView(Gallerybackground.this);
			image.setLayoutParams(lpfill);
			image.setImageResource(bgArr[i]);
			image.setPadding(5, 5, 5, 5);
			image.setAdjustViewBounds(true);
			image.setScaleType(ScaleType.FIT_XY);
			lwrap.addView(image);

			main.addView(lwrap);
			mainwrap.addView(main);
		}
		
		}catch(Exception e){
			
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
				
				// Nothing is saved here because each tile tap has already stored the background.
				Intent i = new Intent(Gallerybackground.this, Settings.class);				
				startActivity(i);
			} catch (Exception e) {

			}
		} else if (v == btnDone) {
			try {
					// next 1 returns to the screen that opened this one.
					if(next ==1){
						finish();
					}else if(next==2){
						Intent i = null;
						// From Jelly Bean on, the picker can open with this app's
						// LiveWallpaperService preselected, named by this package and the
						// service's canonical class name.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
							i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(Gallerybackground.class.getPackage().getName(),LiveWallpaperService.class.getCanonicalName()));
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivityForResult(i, 0);
						}
						else{
							// Older systems only offer the general chooser. This branch also
							// closes the gallery, while the Jelly Bean branch leaves it open.
							i = new Intent();
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
							startActivityForResult(i, 0);
							finish();
						}
					}
				} catch (Exception e) {

				}
		}

	}
}
