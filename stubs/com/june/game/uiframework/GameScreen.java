/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

/**
 * A screen run by the render view: updated once a frame, drawn when update asks for it, and
 * handed the touches.
 */
public interface GameScreen {
    /** Advances one frame; returns true when the frame must be drawn again. */
    boolean update();

    void draw(UiView view);

    void onTouchDown(TouchEvent event);

    void onTouchMove(TouchEvent event);

    void onTouchUp(TouchEvent event);
}
