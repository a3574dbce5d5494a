package com.jaldeto.games.doudizhu.cards;

/**
 * One group of a partitioned hand (not the network message proto.CardGroup).
 */
public class CardGroup {
	public CardGroupType type;
	/** The cards, lowest rank first. */
	public byte[] cards;
	/**
	 * -1 for a free group; for a kicker, the index in {@link CardPartition#groups} of the triple
	 * or plane it goes with.
	 */
	public int owner = -1;
	/** Rank of the lowest card (3..17). */
	public int rank;
	/** Sort key: rank - 13, so a group up to K (weight <= 0) is played without holding back. */
	public int weight;

	public CardGroup(CardGroupType type, byte[] cards) {
		this.type = type;
		this.cards = cards;
		this.rank = CardUtils.rankOf(cards[0]);
		this.weight = rank - 13;
	}
}
