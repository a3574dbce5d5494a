/*
 * States a hand card moves through as HandController selects, raises and drags it.
 */
package com.jaldeto.games.doudizhu.bubble;

public enum CardState {
	NORMAL,
	CHOOSE_NORMAL_DOWN,
	CHOOSE_NORMAL,
	STAND_OUT,
	CHOOSE_STAND_OUT,
	FLY
}
