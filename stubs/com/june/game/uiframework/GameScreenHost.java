/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

/**
 * Implemented by the activity given to the render view's init: names the screen to run, or
 * null while there is none (the render view then shows the logo).
 */
public interface GameScreenHost {
    GameScreen getGameScreen();
}
