/*
 * Lets the user pick a crop area on a picture and returns the cropped bitmap to the caller as the
 * "data" extra with RESULT_OK. The source comes from the "data" extra, or else it is decoded from
 * the intent's URI with a sample size worked out from the screen size. onCreate shows the source
 * in CropImageView and runs ImageLoadJob on a worker thread behind a progress dialog.
 * saveCroppedImage then copies cropWindow's bounds out of the static mBitmap, optionally scales
 * the copy, and finishes. The saving flag is shared with CropImageView, which ignores touches once
 * a save has started.
 */
package com.jaldeto.games.doudizhu.activities.crop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.view.ImageUtils;
import com.jaldeto.games.doudizhv.R;

import java.io.IOException;
import java.io.InputStream;

public class CropImage extends MonitoredActivity {
	/**
	 * Source picture, static so it is shared by every instance; it is recycled during save, so it
	 * must not be drawn after that.
	 */
	public static Bitmap mBitmap;
	/**
	 * With nonzero outputX and outputY, true makes save scale the crop to that size instead of
	 * centre-cutting it.
	 */
	private boolean scale;
	private boolean scaleUpIfNeeded = true;
	/**
	 * Requested output size; 0 in either dimension means the crop keeps the size of the selected
	 * bounds.
	 */
	private int outputX;
	private int outputY;
	int aspectX;
	int aspectY;
	final Handler handler = new Handler();
	boolean finished = false;
	CropImageView cropImageView;
	CropHighlight cropWindow;
	/**
	 * Set once a save starts and never cleared, since the activity finishes; blocks repeat saves
	 * and touch input.
	 */
	boolean saving;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image);
		cropImageView = (CropImageView) findViewById(R.id.image);
		cropImageView.cropActivity = this;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A recycled bitmap cannot be drawn, so it is dropped and the picture is loaded again.
		if (mBitmap != null && mBitmap.isRecycled())
			mBitmap = null;
		if (extras != null) {
			// getParcelable gives null when the extras have no "data" key, which sends control to
			// the URI decode below.
			mBitmap = extras.getParcelable("data");
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
			scale = extras.getBoolean("scale", true);
			scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
		}

		if (mBitmap == null) {
			InputStream is = null;
			try {
				Uri imageUri = intent.getData();
				ContentResolver resolver = getContentResolver();
				is = resolver.openInputStream(imageUri);

				// The first pass reads only the dimensions, without allocating pixels, so the
				// sample size can be chosen before the real decode.
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is, null, option);
				int sampleSize = ImageUtils.calculateInSampleSize(option,
						TableLayout.screenWidth, TableLayout.screenHeight);
				// The bounds pass has consumed the stream, so it is closed and the URI opened
				// again for the pixel decode.
				is.close();
				is = resolver.openInputStream(imageUri);

				option.inJustDecodeBounds = false;
				option.inSampleSize = sampleSize;
				// decodeStream returns null for data it cannot decode; the null check after the
				// try block covers that.
				mBitmap = BitmapFactory.decodeStream(is, null, option);

			} catch (IOException e) {
				// No result is set, so the caller gets the activity default, RESULT_CANCELED.
				e.printStackTrace();
				finish();
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		if (mBitmap == null) {
			finish();
		} else {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			findViewById(R.id.discard).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							setResult(RESULT_CANCELED);
							finish();
						}
					});
			findViewById(R.id.save).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							saveCroppedImage();
						}
					});
			// Any failure while showing the picture ends the activity, not just an IOException.
			try {
				loadImage();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	private void loadImage() {
		if (!isFinishing()) {
			cropImageView.setBitmap(mBitmap, true);
			showProgressAndRun(this, null, "加载中...",
					new ImageLoadJob(this), handler);
		}
	}
	
	/**
	 * Built when the activity is constructed, so it holds this instance from the start.
	 */
	Runnable cropAction = new CropSetupRunnable(this);
	
	/**
	 * Shows an indeterminate, non-cancelable progress dialog and hands the job, the dialog and the
	 * handler to ProgressJob on a new thread.
	 */
	private static void showProgressAndRun(MonitoredActivity activity,
			String title, String message, final Runnable job,final Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, title, message,
				true, false);
		new Thread(new ProgressJob(activity,job,dialog,handler)).start();
	}
	
	final void saveCroppedImage() {
		// Returns before setting saving, so a press before a crop window exists can be followed by
		// a real save.
		if (cropWindow == null)
			return;
		Log.v("JaldeTo", "ChooseImage,BeforeSave:"+android.os.Debug.getNativeHeapSize());
		if (saving)
			return;
		saving = true;
		Bitmap croppedImage;
		// Copies the selected bounds at their own size, then scales them if an output size and
		// scaling were both asked for. Example: bounds 400x300 with output 200x200 and scale true
		// become a 400x300 copy, which transformBitmap turns into 200x200.
		if (outputX == 0 || outputY == 0 || scale) {
			Rect imageRect = cropWindow.getBounds();
	
			int width = imageRect.width();
			int height = imageRect.height();
	
			// RGB_565 keeps no alpha and uses 2 bytes per pixel.
			croppedImage = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);
	
			Rect dstRect = new Rect(0, 0, width, height);
			canvas.drawBitmap(mBitmap, imageRect, dstRect, null);
			// The source is released before the copy is scaled, which limits how many large
			// bitmaps exist at once.
			cropImageView.clear();
			if(DebugConfig.enabled) Log.d("JaldeTo","CropImage3:recycle" + mBitmap);
			mBitmap.recycle();
	
			if (outputX != 0 && outputY != 0 && scale) {
				croppedImage = transformBitmap(new Matrix(), croppedImage,outputX, outputY, scaleUpIfNeeded, true);
			}
		} else {
			// Fixed output size without scaling: the centres of the selection and the output are
			// lined up, and whichever is larger is cut down.
			croppedImage = Bitmap.createBitmap(outputX, outputY,Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(croppedImage);

			Rect imageRect = cropWindow.getBounds();
			Rect dstRect = new Rect(0, 0, outputX, outputY);
	
			// Example: bounds 400x300 into 200x200 gives dx=100 and dy=50, so the source shrinks
			// to its central 200x200. Bounds 100x100 into 200x200 gives dx=-50, so the destination
			// shrinks to a centred 100x100 and the rest of the output stays unfilled.
			int dx = (imageRect.width() - dstRect.width()) / 2;
			int dy = (imageRect.height() - dstRect.height()) / 2;
			// shrink the larger of source and target so both are centered on each other
			imageRect.inset(Math.max(0, dx), Math.max(0, dy));
			dstRect.inset(Math.max(0, -dx), Math.max(0, -dy));
			canvas.drawBitmap(mBitmap, imageRect, dstRect, null);
			cropImageView.clear();
			if(DebugConfig.enabled) Log.d("JaldeTo","CropImage2:recycle" + mBitmap);
			mBitmap.recycle();
		}
		// Resets the view and drops its crop rectangles before returning, so neither refers to the
		// recycled source.
		cropImageView.recenter(true, true);
		cropImageView.cropRects.clear();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", croppedImage);
		setResult(RESULT_OK,
				(new Intent()).setAction("inline-data").putExtras(bundle));
		
		finish();
	}

	/**
	 * Fits scaledBitmap to exactly targetWidth x targetHeight. When recycle is true, it frees the
	 * input whenever the returned bitmap is a different object.
	 */
	private static Bitmap transformBitmap(Matrix matrix, Bitmap scaledBitmap,
			int targetWidth, int targetHeight, boolean scaleUp,
			boolean recycle) {
		int deltaX = scaledBitmap.getWidth() - targetWidth;
		int deltaY = scaledBitmap.getHeight() - targetHeight;
		// Upscaling is not allowed and the source is smaller in some dimension, so it is centred
		// unscaled on a new ARGB_8888 bitmap. Example: 100x300 into 200x200 gives src
		// (0,50,100,250) and dst (50,0,150,200).
		if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
			Bitmap b2 = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b2);

			int deltaXHalf = Math.max(0, deltaX / 2);
			int deltaYHalf = Math.max(0, deltaY / 2);
			Rect src = new Rect(deltaXHalf, deltaYHalf, deltaXHalf
					+ Math.min(targetWidth, scaledBitmap.getWidth()),
					deltaYHalf
							+ Math.min(targetHeight, scaledBitmap.getHeight()));
			int dstX = (targetWidth - src.width()) / 2;
			int dstY = (targetHeight - src.height()) / 2;
			Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight
					- dstY);
			c.drawBitmap(scaledBitmap, src, dst, null);
			if (recycle) {
				if(DebugConfig.enabled) Log.d("JaldeTo","CropImage4:recycle" + scaledBitmap);
				scaledBitmap.recycle();
			}
			return b2;
		}

		float bitmapWidthF = scaledBitmap.getWidth();
		float bitmapHeightF = scaledBitmap.getHeight();

		float bitmapAspect = bitmapWidthF / bitmapHeightF;
		float viewAspect = (float) targetWidth / targetHeight;

		// A source wider than the target is scaled to match the target height and then cut in
		// width, and otherwise the reverse. Example: 400x300 into 200x200 scales by 0.667 to about
		// 267x200, then cuts 200 wide starting at x=33.
		if (bitmapAspect > viewAspect) {
			float scale = targetHeight / bitmapHeightF;
			// Scale factors from 0.9 to 1 skip resampling; the slightly larger bitmap is just
			// centre-cut. Example: 210x210 into 200x200 gives scale 0.952, no matrix, and a cut at
			// offset 5,5.
			if (scale < .9F || scale > 1F) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		} else {
			float scale = targetWidth / bitmapWidthF;
			if (scale < .9F || scale > 1F) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		}

		Bitmap b1;
		if (matrix != null) {
			b1 = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
					true);
		} else
			b1 = scaledBitmap;

		// The input is recycled only when a scaled copy replaced it.
		if (recycle && b1 != scaledBitmap) {
			if(DebugConfig.enabled)Log.d("JaldeTo","CropImage5:recycle" + scaledBitmap);
			scaledBitmap.recycle();
		}

		// Clamped at 0 so the centring offset is never negative.
		deltaX = Math.max(0, b1.getWidth() - targetWidth);
		deltaY = Math.max(0, b1.getHeight() - targetHeight);

		// This call may give back b1 itself when the region covers all of it, hence the identity
		// check below.
		Bitmap b2 = Bitmap.createBitmap(b1, deltaX / 2, deltaY / 2,targetWidth, targetHeight);

		if (b2 != b1) {
			// b1 is freed when recycling was asked for, or when it is an intermediate scaled copy
			// this method made.
			if (recycle || b1 != scaledBitmap) {
				if(DebugConfig.enabled) Log.d("JaldeTo","CropImage6:recycle" + b1);
				b1.recycle();
			}
		}
		return b2;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
