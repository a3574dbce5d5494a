/*
 * Holds one seat's draw position, logo sprite, avatar bitmap and active flag.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Bitmap;

import com.june.game.graphics.Sprite;

public class LogoItem {
	
	public int x;
	public int y;
	public Sprite sprite;
	public Bitmap icon;
	public boolean active;
	
}
