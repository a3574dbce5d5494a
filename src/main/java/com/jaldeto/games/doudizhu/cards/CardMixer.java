package com.jaldeto.games.doudizhu.cards;

import java.util.Random;

/**
 * 洗牌。
 */
public class CardMixer {
	private static final Random random = new Random();

	/**
	 * Shuffles the first n cards in place.
	 */
	public static void mixCards(byte[] cards, int n) {
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte tmp = cards[i];
			cards[i] = cards[j];
			cards[j] = tmp;
		}
	}
}
