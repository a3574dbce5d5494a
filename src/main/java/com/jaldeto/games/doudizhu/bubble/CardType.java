/*
 * Six plain constants with no fields or methods.
 */
package com.jaldeto.games.doudizhu.bubble;

public enum CardType {
	LAND_LORD,
	CARD_BOMB,
	SPRING,
	SHOW_CARD_5,
	SHOW_CARD_3,
	SHOW_CARD_2
}
