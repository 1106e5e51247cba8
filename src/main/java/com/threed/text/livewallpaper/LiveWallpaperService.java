/*
 * Animates a text bitmap over a scaled background image as a live wallpaper. Each engine calls
 * draw() through a Handler. Every frame re-posts itself after a delay read from preferences, but
 * only while the engine is visible. Becoming invisible or losing the surface cancels the pending
 * frame. Position (x, y), direction (tempx, tempy), the scale pulse (sx, scaley, flag) and
 * rotation are kept in fields across frames, so each draw() call moves the animation one step.
 * onOffsetsChanged reloads the background and draws at once.
 */
package com.threed.text.livewallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {

	float newdist;
	AppPrefs objPref;
	/**
	 * x and y are the text position in canvas pixels; tempx and tempy hold the direction, where 0
	 * means increasing and 1 means decreasing.
	 */
	int x, y, tempx = 0, tempy = 0, scalex = 30, scaley = 0, tmpscale = 0,
			timedelay;
	float sx = 1.0f, sy, olddist = 1f;
	PointF mid = new PointF();
	Matrix savedMatrix = new Matrix();
	float scaleWidth = 0, scaleHeight = 0;
	private float curScale = 1.0f;
	private float curRotate = 0;
	private float curSkewX = 0.88f;
	private float curSkewY = 0.16f;
	boolean flag = true;

	@Override
	public void onCreate() {
		super.onCreate();

		objPref = new AppPrefs(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Engine onCreateEngine() {
		return new MyWallpaperEngine();
	}

	class MyWallpaperEngine extends Engine {

		public Bitmap textImage;
		public Bitmap backgroundImage;

		/**
		 * Builds the text bitmap and scaled background once. With no text yet, Settings opens
		 * instead and textImage stays null until onOffsetsChanged builds it.
		 */
		MyWallpaperEngine() {
			try {
				objPref = new AppPrefs(GlobalApplication.get());

				if (Settings.text == null) {
					Intent i = new Intent(GlobalApplication.get(),
							Settings.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GlobalApplication.get().startActivity(i);
				} else {
					textImage = Splash.screenShot(Settings.text); // creating our
																// text art
				}

				// Decodes the chosen drawable resource and scales it to the width and height
				// stored in preferences, so it is drawn at (0,0) without further scaling.
				backgroundImage = BitmapFactory.decodeResource(getResources(),
						objPref.getSelectedImage());
				backgroundImage = Bitmap.createScaledBitmap(backgroundImage,
						objPref.getSwidth(), objPref.getSheight(), true);
				// Starting position, just off the left edge; draw() moves x rightward until it
				// nears the far edge.
				x = -30;
				y = 100;
			} catch (Exception obj) {
			}

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		private boolean visible = true;
		int i = 0, rotation = 10;

		@Override
		public void onVisibilityChanged(boolean visible) {
			try {
				this.visible = visible;
				// Posting starts the self-rescheduling draw loop; removing the callback stops it,
				// and draw() also checks visible before re-posting.
				if (visible) {
					handler.post(drawRunner);
				} else {
					handler.removeCallbacks(drawRunner);
				}
			} catch (Exception ex) {
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			try {
				this.visible = false;
				handler.removeCallbacks(drawRunner);
			} catch (Exception e) {
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			try {

				backgroundImage = BitmapFactory.decodeResource(getResources(),
						objPref.getSelectedImage());
				backgroundImage = Bitmap.createScaledBitmap(backgroundImage,
						objPref.getSwidth(), objPref.getSheight(), true);
				// Builds the text bitmap late when the constructor skipped it because
				// Settings.text was still null.
				if (textImage == null) {
					textImage = Splash.screenShot(Settings.text);
				}
				draw();
			}

			catch (Exception ex) {
			}
		}

		void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			int canvasHeight;
			int canvasWidth;
			int imgHeight;
			int imgWidth;
			float centerX;
			float centerY;

			try {
				objPref = new AppPrefs(GlobalApplication.get());
				// The delay in milliseconds before the next frame, read again each frame so speed
				// changes apply without restarting.
				timedelay = Integer.parseInt(objPref.getSpeed());
				c = holder.lockCanvas();

				if (c != null) {
					c.drawColor(Color.BLACK);
					if (backgroundImage != null)
						c.drawBitmap(backgroundImage, 0, 0, null);

					canvasWidth = c.getWidth();
					canvasHeight = c.getHeight();
					imgWidth = textImage.getWidth();
					imgHeight = textImage.getHeight();
					float newWidth = 100;
					float newHeight = 100;

					float scaleWidth = newWidth / imgWidth;
					float scaleHeight = newHeight / imgHeight;

					Matrix matrix = new Matrix();
					// The angle grows by the rotation-speed preference every frame, even when
					// rotation is off, so enabling it continues from the accumulated angle.
					rotation = rotation + objPref.getRotationspeed();

					centerX = canvasWidth / 2;
					centerY = canvasHeight / 2;

					matrix.postTranslate(-textImage.getWidth() / 2,
							-textImage.getHeight() / 2); // center the image on
														// the origin

					if (flag) {
						sx = sx - 0.1f;
						scaley++;
					} else {
						sx = sx + 0.1f;
						scaley--;

						if (scaley == 0) {
							flag = true;

						}
					}
					if (objPref.getScale().equals("1")) {
						matrix.postScale(sx, sx);
						if (scaley >= 30) {
							sx = 1;
							flag = false;
						}
					}
					if (objPref.getRotation().equals("1"))
						matrix.postRotate(rotation);
					matrix.postTranslate(x, y);
					scalex++;
					c.drawBitmap(textImage, matrix, null);

					// On a 1080-wide canvas, x rises from -30 to 1030, turns back there and falls
					// to 50, then rises again. The wrap to -30 only fires if x overshoots, for
					// example after the canvas shrinks.
					if (x > canvasWidth - 50) {
						x = -30;
					}
					if (y > canvasHeight - 50) {
						y = 10;
					}

					if (y <= 50)
						tempy = 0;
					else if (y >= canvasHeight - 50)
						tempy = 1;

					if (x >= canvasWidth - 50)
						tempx = 1;
					else if (x <= 50)
						tempx = 0;

					if (tempx == 1) {
						x--;
					} else {
						x++;
					}

					if (tempy == 1) {
						y--;
					} else {
						y++;
					}
				}
			} catch (Exception ex) {
			} finally {
				// The canvas is unlocked and posted only if it was locked, even when drawing threw
				// partway through.
				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
					} catch (Exception ex) {
					}
				}
			}

			// Clearing the queue first keeps a single pending frame when draw() is also called
			// directly from onOffsetsChanged.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				i++;
				if (i >= 17)
					i = 0;
				handler.postDelayed(drawRunner, timedelay);
			}
		}
	}
}
