/*
 * An image view that draws CropHighlight rectangles over its picture and lets touch gestures move
 * or resize them. Each highlight's matrix follows the view's image matrix on layout, zoom and pan,
 * so it stays fixed to the picture. Touch down picks a highlight handle, move resizes it by the
 * finger's step and pans to keep it on screen, and up zooms to fit it and recenters. cropActivity
 * must be a CropImage before any touch, because it is cast to read its saving flag.
 */
package com.jaldeto.games.doudizhu.activities.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase {
	/**
	 * Raw list; every element is treated as a CropHighlight.
	 */
	ArrayList cropRects = new ArrayList();
	CropHighlight activeCrop = null;
	/**
	 * Hit-test code recorded on touch down and passed to resize on each move.
	 */
	int activeHandle;
	float touchX;
	float touchY;

	/**
	 * Set by CropImage.onCreate.
	 */
	Context cropActivity;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Without a bitmap there is no image matrix worth copying to the highlights.
		if (this.bitmapDisplayed.getBitmap() == null)
			return;
		for (Iterator itr = cropRects.iterator(); itr.hasNext();) {
			CropHighlight hi = (CropHighlight) itr.next();
			// The matrix is copied, not shared, so each highlight maps picture coordinates with
			// the view's current transform.
			hi.matrix.set(this.getImageMatrix());
			hi.update();

			if (hi.needsZoom)
				zoomToFit(hi);
		}
	}

	@Override
	protected void zoomTo(float scale, float centerx, float centery) {
		super.zoomTo(scale, centerx, centery);
		for (Iterator itr = cropRects.iterator(); itr.hasNext();) {
			CropHighlight hi = (CropHighlight) itr.next();
			hi.matrix.set(this.getImageMatrix());
			hi.update();
		}
	}

	@Override
	protected void postTranslate(float dx, float dy) {
		super.postTranslate(dx, dy);

		for (int i = 0; i < cropRects.size(); i++) {
			CropHighlight hi = (CropHighlight) cropRects.get(i);
			// Applies the same pan step as the view, rather than copying the whole matrix.
			hi.matrix.postTranslate(dx, dy);
			hi.update();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// While a save runs, false is returned and the gesture is left unhandled.
		if (!((CropImage) cropActivity).saving) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				for (int i = 0; i < this.cropRects.size(); i++) {
					CropHighlight hi = (CropHighlight) this.cropRects.get(i);
					int handleNum = hi.hitTest(event.getX(), event.getY());
					// 1 means no hit, 32 means the touch is inside the crop area
					if (handleNum != 1) {
						activeHandle = handleNum;
						activeCrop = hi;
						touchX = event.getX();
						touchY = event.getY();
						activeCrop
								.setMode(handleNum == 32 ? HandleMode.Move
										: HandleMode.Grow);
						// Leaves only the loop, so the first highlight hit in list order takes the
						// gesture.
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (activeCrop != null) {
					zoomToFit(activeCrop);
					activeCrop.setMode(HandleMode.None);
				}
				activeCrop = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (activeCrop != null) {
					// The step since the last event is applied, then the reference point is moved,
					// so each move resizes by an increment rather than by the total drag.
					activeCrop.resize(activeHandle,
							(event.getX() - touchX),
							(event.getY() - touchY));
					touchX = event.getX();
					touchY = event.getY();
					keepInView(activeCrop);
				}
				break;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				recenter(true, true);
				break;
			case MotionEvent.ACTION_MOVE:
				// During a drag the picture is recentred only at scale 1.
				if (getScale() == 1)
					recenter(true, true);
				break;
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Pans so the highlight's bounds return inside the view's edges, and a left or top overflow
	 * takes precedence. Example: getLeft 0 with r.left -20 gives dx=20; with the left edge inside
	 * and r.right 500 against getRight 480, dx=-20.
	 */
	private void keepInView(CropHighlight hi) {
		Rect r = hi.bounds;
		int dx, dy;
		dx = Math.max(0, getLeft() - r.left);
		dx = dx == 0 ? Math.min(0, getRight() - r.right) : dx;
		dy = Math.max(0, getTop() - r.top);
		dy = dy == 0 ? Math.min(0, getBottom() - r.bottom) : dy;
		if (dx != 0 || dy != 0)
			panBy(dx, dy);
	}

	/**
	 * Zooms so the highlight fills about 60% of the view along its tighter axis, never below scale
	 * 1. Example: a 480x800 view with a 240x200 highlight at scale 1 gives min(1.2, 2.4) = 1.2.
	 */
	private void zoomToFit(CropHighlight hi) {
		Rect r = hi.bounds;
		float width = r.width();
		float height = r.height();
		float zoomAmt = Math.max(1F,
				Math.min(getWidth() / width * 0.6F, getHeight() / height * .6F)
						* getScale());

		// Animates only when the change is over 10% of the target; 1 to 1.2 gives 0.2/1.2 ≈ 0.17,
		// so it zooms.
		if (Math.abs(zoomAmt - getScale()) / zoomAmt > .1) {
			// The highlight centre is mapped through the image matrix to view coordinates to serve
			// as the zoom pivot.
			float cx = hi.scaledBounds.centerX();
			float cy = hi.scaledBounds.centerY();
			float[] ctr = new float[] { cx, cy };
			this.getImageMatrix().mapPoints(ctr);
			zoomToAnimated(zoomAmt, ctr[0], ctr[1], 300F);
		}
		// Runs even when no zoom was needed.
		keepInView(hi);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < cropRects.size(); i++) {
			CropHighlight hi = (CropHighlight) cropRects.get(i);
			hi.draw(canvas);
		}
	}

	public void addCropRect(CropHighlight croprect) {
		cropRects.add(croprect);
		// Redraws so the new rectangle appears at once.
		this.invalidate();
	}
}
