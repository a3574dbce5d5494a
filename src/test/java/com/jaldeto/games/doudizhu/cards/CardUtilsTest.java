/*
 * Tests CardUtils on hands written as text. cards() turns face names into card bytes, and type()
 * and beats() wrap getCardType and canBeat. The tests cover every pattern code, beating across
 * patterns, bombs and the rocket, the per-pattern table from findResponses, in-place sorting and
 * removal, and that every deal fills 54 distinct cards. holds() is the multiset check that a
 * suggested play comes out of the hand.
 */
package com.jaldeto.games.doudizhu.cards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The card rules: patterns, beating, the responses table, sort/remove and the deal. */
public class CardUtilsTest {

	/** "3 3 4 10 J Q K A 2 SJ BJ": repeated faces get the next suit. */
	public static byte[] cards(String text) {
		// Without this, split would yield a single empty face and parseInt would throw.
		if (text.isEmpty()) {
			return new byte[0];
		}
		String[] faces = text.split(" ");
		byte[] out = new byte[faces.length];
		// Counts the copies of each face 1 to 13 seen so far; the joker values never index it.
		int[] used = new int[16];
		for (int i = 0; i < faces.length; i++) {
			String f = faces[i];
			int value = f.equals("SJ") ? 14 : f.equals("BJ") ? 15 : f.equals("A") ? 1 : f.equals("J") ? 11
					: f.equals("Q") ? 12 : f.equals("K") ? 13 : Integer.parseInt(f);
			// Jokers become 0x40 + value (SJ 0x4E, BJ 0x4F); any other face adds 16 per earlier
			// copy, so "3 3" gives 3 and then 0x13.
			out[i] = (byte) (value >= 14 ? 0x40 + value : 16 * used[value]++ + value);
		}
		return out;
	}

	static int type(String text) {
		byte[] c = cards(text);
		return CardUtils.getCardType(c, c.length);
	}

	static boolean beats(String last, String play) {
		byte[] l = cards(last);
		byte[] p = cards(play);
		return CardUtils.canBeat(l, l.length, p, p.length);
	}

	@Test
	public void recognisesEveryPatternCode() {
		// Each row pairs a pattern code with a hand; 100 is the code for every invalid hand, the
		// empty one included.
		String[][] table = {
				{ "0", "7" }, { "1", "9 9" }, { "2", "Q Q Q" }, { "3", "5 5 5 K" }, { "4", "4 4 4 2 2" },
				{ "5", "3 4 5 6 7" }, { "5", "10 J Q K A" }, { "6", "3 3 4 4 5 5" }, { "7", "8 8 8 9 9 9" },
				{ "8", "3 3 3 4 4 4 9 J" }, { "9", "6 6 6 7 7 7 3 3 K K" }, { "10", "9 9 9 9 3 5" },
				{ "11", "9 9 9 9 3 3 5 5" }, { "12", "2 2 2 2" }, { "13", "SJ BJ" },
				// invalid: mixed pair, a 2 in a straight, four in a row, two pairs, triple with two kinds
				{ "100", "3 4" }, { "100", "J Q K A 2" }, { "100", "3 4 5 6" }, { "100", "3 3 4 4" },
				{ "100", "3 3 3 4 4 5" }, { "100", "SJ 2" }, { "100", "" } };
		for (String[] row : table) {
			// The hand text serves as the failure message.
			assertEquals(row[1], Integer.parseInt(row[0]), type(row[1]));
		}
		// order does not matter
		assertEquals(4, type("2 4 2 4 4"));
	}

	@Test
	public void beatsAcrossPatternsBombsAndRocket() {
		assertTrue(beats("8", "9"));
		assertTrue(beats("A", "2"));
		assertTrue(beats("2", "SJ"));
		assertTrue(beats("SJ", "BJ"));
		assertFalse(beats("9", "9"));
		assertTrue(beats("3 3 3 A", "4 4 4 3"));      // the triple counts, not the kicker
		assertFalse(beats("3 4 5 6 7", "4 5 6 7 8 9")); // length must match
		assertFalse(beats("4 4", "5 5 5"));             // pattern must match
		assertTrue(beats("3 3 3 4 4 4 5 6", "4 4 4 5 5 5 3 3"));
		assertTrue(beats("K K K A A A 2 2 3 3", "3 3 3 3"));  // bomb beats anything else
		assertTrue(beats("5 5 5 5", "6 6 6 6"));
		assertFalse(beats("6 6 6 6", "5 5 5 5"));
		assertTrue(beats("2 2 2 2", "SJ BJ"));
		assertFalse(beats("SJ BJ", "2 2 2 2"));
		assertFalse(beats("3", "4 5"));                 // invalid play
		assertTrue(beats("", "3 4 5 6 7"));             // nothing to beat
	}

	@Test
	public void responsesTableHoldsOnlyHeldPlaysThatBeat() {
		byte[] hand = cards("3 4 5 6 7 8 9 9 9 9 K K A 2 SJ BJ");
		byte[] last = cards("8 8");
		// The result is indexed by pattern code; against the pair 8 8, the slots for pairs, bombs
		// and the rocket can hold answers.
		PlayRecord[] records = CardUtils.findResponses(hand, hand.length, last, 1);
		// This hand has two pairs that beat 8 8, 9 9 and K K, and the entry at index 1 is the K K.
		assertEquals(2, records[1].count);
		assertEquals(13, CardUtils.rankOf(records[1].data[1][0]));
		// The four 9s give one bomb, and SJ BJ gives one rocket.
		assertEquals(1, records[12].count);
		assertEquals(1, records[13].count);
		for (int t = 0; t < records.length; t++) {
			if (t != 1 && t != 12 && t != 13) {
				assertEquals(0, records[t].count);
			}
		}
		// plane with wings, triple with pair, straight: every entry is held and beats
		String[][] lasts = { { "8", "3 3 3 4 4 4 5 6" }, { "4", "4 4 4 J J" }, { "5", "3 4 5 6 7" } };
		hand = cards("5 5 5 6 6 6 7 7 7 8 9 10 J Q 2 2");
		for (String[] l : lasts) {
			last = cards(l[1]);
			int lastType = Integer.parseInt(l[0]);
			records = CardUtils.findResponses(hand, hand.length, last, lastType);
			// At least one response of the same pattern must exist for each of these last plays.
			assertTrue(l[1], records[lastType].count > 0);
			for (int i = 0; i < records[lastType].count; i++) {
				// Each entry sits in a fixed-size row with its own length, so it is trimmed before
				// it is checked.
				byte[] play = Arrays.copyOf(records[lastType].data[i], records[lastType].lengths[i]);
				assertTrue(Arrays.toString(play), CardUtils.canBeat(last, last.length, play, play.length));
				assertTrue(holds(hand, play));
			}
		}
		// nothing answers the rocket
		records = CardUtils.findResponses(hand, hand.length, cards("SJ BJ"), 13);
		for (PlayRecord r : records) {
			assertEquals(0, r.count);
		}
	}

	public static boolean holds(byte[] hand, byte[] play) {
		// Works on a copy and zeroes each matched card, so a repeated card in the play needs its
		// own copy in the hand; cards() never yields 0.
		byte[] left = hand.clone();
		for (byte c : play) {
			int i = 0;
			while (i < left.length && left[i] != c) {
				i++;
			}
			if (i == left.length) {
				return false;
			}
			left[i] = 0;
		}
		return true;
	}

	@Test
	public void sortRemoveAndDeal() {
		byte[] hand = cards("3 BJ 10 A 2 3");
		CardUtils.sort(hand, hand.length);
		// Sorted high to low: BJ, 2, A, 10, then the two 3s with 0x13 ahead of 3.
		assertArrayEquals(new byte[] { 0x4F, 2, 1, 10, 0x13, 3 }, hand);
		CardUtils.removeCards(new byte[] { 2, 10 }, hand, hand.length);
		// The remaining cards close up at the front, and the freed tail is zeroed with the length
		// unchanged.
		assertArrayEquals(new byte[] { 0x4F, 1, 0x13, 3, 0, 0 }, hand);

		// Seat −1 covers the one-argument deal; seats 0 to 2 cover the seated one.
		for (int seat = -1; seat < 3; seat++) {
			byte[] deck = new byte[54];
			if (seat < 0) {
				CardUtils.deal(deck);
			} else {
				CardUtils.deal(deck, seat);
			}
			Set<Byte> distinct = new HashSet<Byte>();
			for (byte c : deck) {
				assertTrue(CardUtils.rankOf(c) >= 3);
				distinct.add(c);
			}
			// 54 distinct values means a full deck with no card repeated.
			assertEquals(54, distinct.size());
		}
	}
}
