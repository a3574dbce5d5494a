package com.jaldeto.games.doudizhu.activities.buttons.sessions;

/**
 * One game opened from a menu screen. start runs when the table is entered, stop when the table
 * screen is hidden again.
 */
public interface GameSession
{
    void start();

    void stop();
}
