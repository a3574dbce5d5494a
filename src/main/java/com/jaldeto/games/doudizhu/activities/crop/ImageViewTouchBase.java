package com.jaldeto.games.doudizhu.activities.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows a bitmap fitted to the view (base matrix) and zoomed or panned on top of
 * that (supplementary matrix). The image matrix is their product; getScale is the zoom.
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * The bitmap shown, or null.
	 */
	static class DisplayedBitmap {
		Bitmap bitmap;

		Bitmap getBitmap() {
			return bitmap;
		}
	}

	final DisplayedBitmap bitmapDisplayed = new DisplayedBitmap();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private final Handler handler = new Handler();
	private float maxZoom = 1f;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Shows bitmap; resetBase also drops any zoom and pan.
	 */
	void setBitmap(Bitmap bitmap, boolean resetBase) {
		super.setImageBitmap(bitmap);
		bitmapDisplayed.bitmap = bitmap;
		if (resetBase) {
			suppMatrix.reset();
		}
		fitBase();
		setImageMatrix(getDisplayMatrix());
	}

	void clear() {
		setBitmap(null, true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmapDisplayed.getBitmap() != null) {
			fitBase();
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * Fits the bitmap into the view, centred, at no more than twice its size.
	 */
	private void fitBase() {
		baseMatrix.reset();
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		float scale = Math.min(Math.min(viewWidth / w, viewHeight / h), 2f);
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
		// Zoom in up to four times the bitmap's own size.
		maxZoom = Math.max(1f, Math.max(w / viewWidth, h / viewHeight) * 4f);
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		recenter(true, true);
	}

	/**
	 * Zooms to scale about the centre point step by step over durationMs.
	 */
	void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float oldScale = getScale();
		final float perMs = (scale - oldScale) / durationMs;
		final long start = System.currentTimeMillis();
		handler.post(new Runnable() {
			public void run() {
				float elapsed = Math.min(durationMs, System.currentTimeMillis() - start);
				zoomTo(oldScale + perMs * elapsed, centerX, centerY);
				if (elapsed < durationMs) {
					handler.post(this);
				}
			}
		});
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * Centres the image on the chosen axes when it is smaller than the view, and else closes any
	 * gap between its edges and the view's.
	 */
	void recenter(boolean horizontal, boolean vertical) {
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
		}
		postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}
}
