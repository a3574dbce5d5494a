/*
 * Package-private enum of five card-grouping pattern constants, with no fields or methods.
 */
package com.jaldeto.games.doudizhu.cards;

// 规定每种牌的pattern
enum CardPattern {
	THREE_ONE,
	TWO_TWO,
	ONE_ONE_ONE_ONE,
	THREE_ONE_ONE,
	ONE_THREE_ONE,
}
