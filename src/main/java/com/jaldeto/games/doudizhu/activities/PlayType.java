/*
 * Names the kind of game being played; Analytics starts with PLAY_TYPE_NONE.
 */
package com.jaldeto.games.doudizhu.activities;

public enum PlayType {
	PLAY_TYPE_NONE,
	PLAY_TYPE_SINGLE_GAME,
	PLAY_TYPE_ONLINE_GAME,
	PLAY_TYPE_MULTI_GAME,
}
