/*
 * Detaches bitmap drawables from views so the UI no longer holds those images, either for a single
 * view or recursively for a whole view group. recycleChildren clears each child's background,
 * descends into nested groups, and for leaf image buttons and image views also clears the
 * foreground image. Drawables that are not BitmapDrawable, such as shapes or state lists, are left
 * attached.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class BitmapReleaser {
	public static int count = 0; 
	public static void recycleImage(ImageView image) {
		// The instanceof check also fails for a null drawable, so an empty view is left untouched.
		if (image.getDrawable() instanceof BitmapDrawable) {
			image.setImageBitmap(null);
		}
	}

	public static void recycleImageButton(ImageButton image) {
		if (image.getDrawable() instanceof BitmapDrawable) {
			image.setImageBitmap(null);
		}

		if (image.getBackground() instanceof BitmapDrawable) {
			image.setBackgroundDrawable(null);
		}
	}

	public static void recycleBackground(View view) {
		if (view.getBackground() instanceof BitmapDrawable) {
			view.setBackgroundDrawable(null);
		}
	}

	// Walks the view tree and drops bitmap drawables from backgrounds and images.
	public static void recycleChildren(ViewGroup group) {
		// This local count shadows the static field of the same name.
		final int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = group.getChildAt(i);
			recycleBackground(v);

			// Nested groups have only their background cleared before recursion; only leaf views
			// go on to have their image checked.
			if (v instanceof ViewGroup) {
				recycleChildren((ViewGroup) v);
			} else if (v instanceof View) {
				// ImageButton must be tested first because it extends ImageView; the button path
				// also clears its background.
				if (v instanceof ImageButton) {
					recycleImageButton((ImageButton) v);
				} else if (v instanceof ImageView) {
					recycleImage((ImageView) v);
				}
			}
		}
	}

}
