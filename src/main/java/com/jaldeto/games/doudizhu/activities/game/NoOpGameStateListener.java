/*
 * Listener whose four callbacks all have empty bodies, so subclasses such as GameStateHandler
 * override only the screen events they need and ignore the rest.
 */
package com.jaldeto.games.doudizhu.activities.game;

/**
 * No-op implementation of GameStateListener
 * Override only the methods you need
 */
public class NoOpGameStateListener implements GameStateListener
{
    @Override
    public void onScreenShowing(ScreenState previous, ScreenState current) {}

    @Override
    public void onScreenHidden(ScreenState previous, ScreenState current) {}

    @Override
    public void onScreenShown(ScreenState previous, ScreenState current) {}

    @Override
    public void onScreenChanged(ScreenState previous, ScreenState current) {}
}
