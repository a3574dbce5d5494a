/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

/**
 * One touch point in frame-buffer pixels. moved is set once the pointer has left the slop
 * around the point where it went down, and stays set until the pointer goes up.
 */
public class TouchEvent {
    public int x;
    public int y;
    public boolean moved;
}
