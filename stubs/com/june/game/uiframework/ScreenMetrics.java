/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size and density of the screen the game draws on. Filled from the display by the render
 * view's init; before that, from the system display metrics.
 */
public class ScreenMetrics {
    private static ScreenMetrics instance;

    private int screenWidth;
    private int screenHeight;
    private int density;

    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
            instance.update(Resources.getSystem().getDisplayMetrics());
        }
        return instance;
    }

    /** Takes the pixel size and dpi of the given display. */
    public void update(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.densityDpi;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /** Dots per inch, e.g. 240 on an hdpi screen. */
    public int getDensity() {
        return density;
    }
}
