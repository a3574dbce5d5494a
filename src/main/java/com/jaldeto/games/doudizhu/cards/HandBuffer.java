/*
 * Public, mutable holder that pairs a 20-byte card array with a card count.
 */
package com.jaldeto.games.doudizhu.cards;

public class HandBuffer {
	public int cardCount = 0;
	public byte[] cardBytes = new byte[20];
}
