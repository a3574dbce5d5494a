/*
 * Stand-in for the maker's 2D framework com.june.game.graphics, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.graphics;

import android.graphics.Bitmap;

/**
 * Where a sprite's picture lies: the rectangle left, top, width, height of bitmap.
 */
public class SpriteFrame {
    public Bitmap bitmap;
    public int left;
    public int top;
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
