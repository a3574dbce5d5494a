package com.jaldeto.games.doudizhu.activities.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop window. scaledBounds is the window in bitmap pixels; bounds is the same window on
 * screen, mapped through matrix (the image view's matrix). hitTest answers 1 for a miss, 32 for
 * inside, or the edge bits 2 (left), 4 (right), 8 (top) and 16 (bottom) near an edge.
 */
class CropHighlight {
	static final int GROW_NONE = 1;
	static final int GROW_LEFT = 2;
	static final int GROW_RIGHT = 4;
	static final int GROW_TOP = 8;
	static final int GROW_BOTTOM = 16;
	static final int MOVE = 32;

	/**
	 * Touches this close to an edge, in screen pixels, grab the edge.
	 */
	private static final float EDGE_SLOP = 20f;
	/**
	 * The window never gets smaller than this, in bitmap pixels.
	 */
	private static final float MIN_SIZE = 25f;

	final View view;
	Matrix matrix;
	Rect bounds;
	RectF scaledBounds;
	boolean needsZoom;
	private final Rect imageRect;
	private final boolean keepAspect;
	private final float aspect;
	private HandleMode mode = HandleMode.None;
	private final Paint dimPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	CropHighlight(View view, Matrix matrix, Rect imageRect, RectF cropRect, boolean keepAspect) {
		this.view = view;
		this.matrix = new Matrix(matrix);
		this.imageRect = imageRect;
		this.scaledBounds = cropRect;
		this.keepAspect = keepAspect;
		this.aspect = cropRect.width() / cropRect.height();
		dimPaint.setColor(0x88000000);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3f);
		outlinePaint.setAntiAlias(true);
		update();
	}

	/**
	 * Maps scaledBounds to the screen again after the matrix or the window changed.
	 */
	void update() {
		RectF r = new RectF(scaledBounds);
		matrix.mapRect(r);
		bounds = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	int hitTest(float x, float y) {
		boolean inY = y >= bounds.top - EDGE_SLOP && y < bounds.bottom + EDGE_SLOP;
		boolean inX = x >= bounds.left - EDGE_SLOP && x < bounds.right + EDGE_SLOP;
		int hit = 0;
		if (inY && Math.abs(x - bounds.left) < EDGE_SLOP) {
			hit |= GROW_LEFT;
		}
		if (inY && Math.abs(x - bounds.right) < EDGE_SLOP) {
			hit |= GROW_RIGHT;
		}
		if (inX && Math.abs(y - bounds.top) < EDGE_SLOP) {
			hit |= GROW_TOP;
		}
		if (inX && Math.abs(y - bounds.bottom) < EDGE_SLOP) {
			hit |= GROW_BOTTOM;
		}
		if (hit != 0) {
			return hit;
		}
		return bounds.contains((int) x, (int) y) ? MOVE : GROW_NONE;
	}

	void setMode(HandleMode mode) {
		if (this.mode != mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/**
	 * Moves the window (handle 32) or grows it by the grabbed edges, by a drag of dx, dy screen
	 * pixels.
	 */
	void resize(int handle, float dx, float dy) {
		// Screen pixels to bitmap pixels.
		float toImage = scaledBounds.width() / bounds.width();
		dx *= toImage;
		dy *= toImage;
		if (handle == MOVE) {
			moveBy(dx, dy);
			return;
		}
		if ((handle & (GROW_LEFT | GROW_RIGHT)) == 0) {
			dx = 0;
		}
		if ((handle & (GROW_TOP | GROW_BOTTOM)) == 0) {
			dy = 0;
		}
		growBy((handle & GROW_LEFT) != 0 ? -dx : dx, (handle & GROW_TOP) != 0 ? -dy : dy);
	}

	private void moveBy(float dx, float dy) {
		scaledBounds.offset(dx, dy);
		// Kept inside the bitmap.
		scaledBounds.offset(Math.max(0, imageRect.left - scaledBounds.left),
				Math.max(0, imageRect.top - scaledBounds.top));
		scaledBounds.offset(Math.min(0, imageRect.right - scaledBounds.right),
				Math.min(0, imageRect.bottom - scaledBounds.bottom));
		update();
		view.invalidate();
	}

	/**
	 * Grows (or shrinks) the window about its centre by dx on each side horizontally and dy
	 * vertically, keeping the aspect ratio when asked and staying inside the bitmap.
	 */
	private void growBy(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				dy = dx / aspect;
			} else if (dy != 0) {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(scaledBounds);
		// No wider or taller than the bitmap.
		if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2;
			if (keepAspect) {
				dy = dx / aspect;
			}
		}
		if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2;
			if (keepAspect) {
				dx = dy * aspect;
			}
		}
		r.inset(-dx, -dy);
		if (r.width() < MIN_SIZE || r.height() < MIN_SIZE) {
			return;
		}
		// Shifted back inside the bitmap.
		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0);
		} else if (r.right > imageRect.right) {
			r.offset(imageRect.right - r.right, 0);
		}
		if (r.top < imageRect.top) {
			r.offset(0, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0, imageRect.bottom - r.bottom);
		}
		scaledBounds.set(r);
		update();
		view.invalidate();
	}

	/**
	 * Dims the picture outside the window and outlines the window, brighter while dragged.
	 */
	void draw(Canvas canvas) {
		int w = view.getWidth();
		int h = view.getHeight();
		canvas.drawRect(0, 0, w, bounds.top, dimPaint);
		canvas.drawRect(0, bounds.bottom, w, h, dimPaint);
		canvas.drawRect(0, bounds.top, bounds.left, bounds.bottom, dimPaint);
		canvas.drawRect(bounds.right, bounds.top, w, bounds.bottom, dimPaint);
		outlinePaint.setColor(mode == HandleMode.None ? Color.WHITE : Color.YELLOW);
		canvas.drawRect(bounds, outlinePaint);
	}

	/**
	 * The window in bitmap pixels.
	 */
	Rect getBounds() {
		return new Rect((int) scaledBounds.left, (int) scaledBounds.top, (int) scaledBounds.right,
				(int) scaledBounds.bottom);
	}
}
