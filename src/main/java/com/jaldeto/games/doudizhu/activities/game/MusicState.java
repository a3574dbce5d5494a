/*
 * Selects what playMusicForState plays: a looping track for the first three, a one-shot result
 * sound for WIN and LOSE.
 */
package com.jaldeto.games.doudizhu.activities.game;

public enum MusicState {
    WELCOME, NORMAL, EXCITING, WIN, LOSE;
}
