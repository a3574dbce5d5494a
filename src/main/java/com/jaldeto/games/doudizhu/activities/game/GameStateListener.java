package com.jaldeto.games.doudizhu.activities.game;

/**
 * Game state observer interface
 * Monitors screen transitions and state changes
 */
public interface GameStateListener
{
    /**
     * Each callback receives two screen states; GameStateHandler treats the first as the screen
     * the event is about.
     */
    void onScreenShowing(ScreenState previousState, ScreenState currentState);

    void onScreenHidden(ScreenState previousState, ScreenState currentState);

    void onScreenShown(ScreenState previousState, ScreenState currentState);

    void onScreenChanged(ScreenState previousState, ScreenState currentState);
}
