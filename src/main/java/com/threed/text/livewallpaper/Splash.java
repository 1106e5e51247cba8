/*
 * Splash screen that shows the saved text in its saved font and size and stores the screen size in
 * AppPrefs. When online it checks the device for push support, registers a message receiver and
 * starts GCM registration or server registration. Three seconds after creation it opens EnterText
 * on a first launch, marking IsPreview as "1", and opens Settings on later launches, then
 * finishes. Static font, prefs and text view let setValue refresh the display from elsewhere.
 */
package com.threed.text.livewallpaper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

public class Splash extends Activity{
	
	/**
	 * These statics are set in onCreate; setValue uses them and so only works after a Splash has
	 * been created.
	 */
	static Typeface tf;
	static AppPrefs objpref;
	static TextView txt;
	ConnectionDetector cd;
	Display display;
	AlertDialogManager alert = new AlertDialogManager();
	AsyncTask<Void, Void, Void> mRegisterTask;
	int swidth=0;
	int sheight=0;
	
	public void getScreenDimension() {
	     display = getWindowManager().getDefaultDisplay(); 
	     // Width and height of the default display in pixels, saved to AppPrefs in onCreate.
	     swidth = display.getWidth();
	     sheight = display.getHeight();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		objpref= new AppPrefs(this);
		cd = new ConnectionDetector(this);
		txt=(TextView)findViewById(R.id.text);
		
		 getScreenDimension();
		 
		try {
			objpref.setSheight(sheight);
			objpref.setSwidth(swidth);
			
			tf = Typeface.createFromAsset(getAssets(),objpref.getSelectedtypeface());
			txt.setText(objpref.getText());
			txt.setTypeface(tf);
			txt.setTextSize(objpref.getFontsize());
			
			if (cd.isConnectingToInternet()) {
				final Intent i = getIntent();
				// GCMRegistrar's checkDevice and checkManifest throw if the device or manifest
				// cannot use push. Any such exception is caught below, before the delayed navigation.
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
				
				final String regId = GCMRegistrar.getRegistrationId(this);
				
				// An empty id means the device has no GCM registration yet; register only starts
				// it, and the id is not available here.
				if(regId.equals(""))
				{
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
						}
					}, 2000);
				}
				else
				{
					// The device holds an id but the server does not: a background task sends it
					// through ServerUtilities with two empty strings.
					if(GCMRegistrar.isRegisteredOnServer(this))
					{
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
							}
						}, 2000);
					}else{
						mRegisterTask = new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								ServerUtilities.register(Splash.this, "", "", regId);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								// Clears the reference once the background registration finishes.
								mRegisterTask = null;
							}

						};
						mRegisterTask.execute(null, null, null);
					}
				
				}
				
			} else {
				// When offline an alert is shown, but navigation still follows, because the
				// delayed step below is outside this try.
				alert.showAlertDialog(Splash.this, "Internet Connection Error",
						"Please connect to working Internet connection", false);
			} 
			
		} catch (Exception e) {
		}
			// Runs whether or not anything above threw, so the splash always moves on after 3000
			// ms.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
						// "0" marks a first launch. Setting it to "1" sends every later launch to
						// Settings.
						if(objpref.getIsPreview().equals("0")){
							
							objpref.setIsPreview("1");
							Intent i = new Intent(Splash.this,EnterText.class);
							i.putExtra("next", 0);
							i.putExtra("edit", 1);
							startActivity(i);
							finish();
						}
						else
						{
							Intent i = new Intent(Splash.this,Settings.class);
							startActivity(i);
							finish();
						}
				}
			}, 3000);
			
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is registered only on an online launch that passed the push checks.
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	/**
	 * Repeats the text setup from onCreate, using the static prefs and text view.
	 */
	public static void setValue(Context ctx)
	{
		tf = Typeface.createFromAsset(ctx.getAssets(),objpref.getSelectedtypeface());
		txt.setText(objpref.getText());
		txt.setTypeface(tf);
		txt.setTextSize(objpref.getFontsize());
	}
	
	// Receives pushed messages and briefly wakes the device
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};
	
	public static Bitmap screenShot(View view) {
        // The bitmap takes the view's current size; for a view not yet laid out that size is 0,
        // and createBitmap throws an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
