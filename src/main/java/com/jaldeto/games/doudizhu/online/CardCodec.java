package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.cards.CardUtils;

/**
 * Card bytes between the table client and the table wire.
 */
class CardCodec {

	/** The n chosen cards as the table packet carries them. */
	static byte[] decode(byte[] cards, int n) {
		return CardUtils.packCards(cards, n);
	}

	/** The checksum of a play as its unsigned kind byte. */
	static int encode(byte checksum) {
		return checksum & 0xFF;
	}
}
