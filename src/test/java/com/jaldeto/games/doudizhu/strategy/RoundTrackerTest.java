/*
 * Checks the computer player on random deals: the landlord's lead must be a card type other than
 * 100 and must come from its hand. The farmer's answer to that lead must be either empty or a play
 * that beats the lead and comes from the farmer's hand. A fixed hand checks the answer to one
 * recorded play.
 */
package com.jaldeto.games.doudizhu.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.cards.CardUtilsTest;

import org.junit.Test;

import java.util.Arrays;

/** The computer player: every lead and every answer it gives is a legal play from its hand. */
public class RoundTrackerTest {

	/**
	 * Copies n cards starting at from and sorts them. Calling it with 0 and 20, then 20 and 17,
	 * gives the two seats separate parts of the deck.
	 */
	private static byte[] hand(byte[] deck, int from, int n) {
		byte[] hand = Arrays.copyOfRange(deck, from, from + n);
		CardUtils.sort(hand, n);
		return hand;
	}

	@Test
	public void leadsAndFollowsWithLegalPlaysOnly() {
		// 300 fresh deals give many different hands, since deal fills the deck on each pass.
		for (int round = 0; round < 300; round++) {
			byte[] deck = new byte[54];
			CardUtils.deal(deck);
			// seat 0 is the landlord with 20 cards and leads; seat 2 follows
			byte[] lordHand = hand(deck, 0, 20);
			RoundTracker lord = new RoundTracker();
			lord.setLandlordSeat(0);
			lord.setCurrentSeat(0);
			byte[] lead = lord.primaryResponse(lordHand, lordHand.length);
			assertNotEquals(100, CardUtils.getCardType(lead, lead.length));
			assertTrue(CardUtilsTest.holds(lordHand, lead));

			byte[] farmerHand = hand(deck, 20, 17);
			RoundTracker farmer = new RoundTracker();
			farmer.setLandlordSeat(0);
			farmer.setCurrentSeat(2);
			// The lead is recorded as seat 0's play before asking for an answer, so
			// fallbackResponse replies to it.
			farmer.recordPlay(0, lead);
			byte[] answer = farmer.fallbackResponse(farmerHand, farmerHand.length);
			assertTrue(answer.length == 0
					|| CardUtils.canBeat(lead, lead.length, answer, answer.length) && CardUtilsTest.holds(farmerHand, answer));
		}
	}

	@Test
	public void beatsPlaneWithWingsUsingOwnPlane() {
		byte[] hand = CardUtilsTest.cards("2 A K K J 9 7 7 7 6 6 6 5 3");
		byte[] last = CardUtilsTest.cards("4 4 4 5 5 5 8 9");
		RoundTracker tracker = new RoundTracker();
		tracker.setLandlordSeat(0);
		tracker.setCurrentSeat(0);
		tracker.recordPlay(2, last);
		// The answer must be of type 8 and must beat the recorded play.
		byte[] answer = tracker.fallbackResponse(hand, hand.length);
		assertEquals(8, CardUtils.getCardType(answer, answer.length));
		assertTrue(CardUtils.canBeat(last, last.length, answer, answer.length));
	}
}
