/*
 * Immutable bundle of four HandBuffer references fixed by the constructor. The buffers themselves
 * stay mutable, so any holder can change their contents.
 */
package com.jaldeto.games.doudizhu.cards;

public class PlayerHands {
	public final HandBuffer firstHand;
	public final HandBuffer secondHand;
	public final HandBuffer thirdHand;
	public final HandBuffer fourthHand;

	public PlayerHands(HandBuffer firstHand, HandBuffer secondHand, HandBuffer thirdHand,
			HandBuffer fourthHand) {
		super();
		this.firstHand = firstHand;
		this.secondHand = secondHand;
		this.thirdHand = thirdHand;
		this.fourthHand = fourthHand;
	}
}
