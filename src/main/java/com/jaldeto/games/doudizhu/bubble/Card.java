/*
 * Wraps a one-byte card code as a Card whose card number, rank and suit are decoded through
 * CardUtils, starting in the NORMAL selection state, and turns a list of cards back into their
 * codes.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.cards.CardUtils;

import java.util.List;

public class Card {
	public byte code;
	public int cardNo;
	public String suitName; // "square", "grass", "heart", "peach"
	public int rank;
	public CardState state;
	
	public static Card fromCode(byte checksum) {
		byte cardSuit = 0;
		int cardId;
		
		Card card = new Card();
		card.code = checksum;
		cardSuit = CardUtils.getSuit(checksum);
		card.cardNo = CardUtils.getCardNo(checksum);
		
		cardId = CardUtils.getRank(checksum);
		card.rank = cardId;

		// Only suit values 0, 16, 32 and 48 get a name; any other value leaves suitName null.
		if (cardSuit == 0) {
			card.suitName = "square";
		}
		else if (cardSuit == 16) {
			card.suitName = "grass";
		}
		else if (cardSuit == 32) {
			card.suitName = "heart";
		}
		else if (cardSuit == 48) {
			card.suitName = "peach";
		}
		card.state = CardState.NORMAL;
		return card;
	}
	
	public static byte[] toBytes(List cards) {
		byte[] bytes = new byte[cards.size()];
		for (int i = 0; i < cards.size(); ++i) {
			bytes[i] = ((Card) cards.get(i)).code;
		}
		return bytes;
	}
}
