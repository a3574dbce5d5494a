/*
 * Mutable holder pairing an icon bitmap and name with three integer values; reset zeroes only the
 * values.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.graphics.Bitmap;

public class IconInfo {
	public Bitmap icon;
	public String name;
	public int firstValue;
	public int secondValue;
	public int thirdValue;

	public void reset() {
		firstValue = 0;
		secondValue = 0;
		thirdValue = 0;
	}
}
