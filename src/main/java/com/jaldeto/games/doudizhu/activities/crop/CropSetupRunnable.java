/*
 * Builds and installs the first crop window on the image view and records it as the owner's crop
 * window.
 */
package com.jaldeto.games.doudizhu.activities.crop;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Builds the first crop window: centred, four fifths of the shorter side, in the requested
 * aspect ratio when there is one.
 */
class CropSetupRunnable implements Runnable {
	final CropImage owner;

	CropSetupRunnable(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A closing activity gets no window.
		if (owner.isFinishing()) {
			return;
		}
		int width = CropImage.mBitmap.getWidth();
		int height = CropImage.mBitmap.getHeight();
		Rect imageRect = new Rect(0, 0, width, height);

		// For a 1000 by 600 bitmap this gives 480.
		float cropWidth = Math.min(width, height) * 4 / 5f;
		float cropHeight = cropWidth;
		// If either aspect value is 0, the shape is free and the window starts square.
		boolean keepAspect = owner.aspectX != 0 && owner.aspectY != 0;
		if (keepAspect) {
			// The longer side stays at 480: aspect 4:3 gives 480 by 360, placed at left 260 and
			// top 120.
			if (owner.aspectX > owner.aspectY) {
				cropHeight = cropWidth * owner.aspectY / owner.aspectX;
			} else {
				cropWidth = cropHeight * owner.aspectX / owner.aspectY;
			}
		}
		float left = (width - cropWidth) / 2;
		float top = (height - cropHeight) / 2;
		RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);

		CropHighlight highlight = new CropHighlight(owner.cropImageView, owner.cropImageView.getImageMatrix(),
				imageRect, cropRect, keepAspect);
		owner.cropImageView.addCropRect(highlight);
		owner.cropWindow = highlight;
	}
}
