/*
 * Lists game phases from not started through two end states.
 */
package com.jaldeto.games.doudizhu.bubble;

public enum GamePhase
{
    NOT_START,
    GAME_START,
    START_PLAYING,
    GAME_END,
    GAME_EXIT_END
}
