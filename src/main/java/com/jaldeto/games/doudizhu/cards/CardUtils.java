package com.jaldeto.games.doudizhu.cards;

/**
 * 斗地主牌型规则。
 * <p>
 * A card is one byte: the suit in the high nibble (0, 16, 32, 48) and the face value in the low
 * nibble (A = 1 … K = 13); the small joker is 0x4E and the big joker 0x4F. The rank orders the
 * cards: 3..13 as the face, A = 14, 2 = 15, small joker 16, big joker 17.
 * <p>
 * Pattern codes: 0 single, 1 pair, 2 triple, 3 triple + single, 4 triple + pair, 5 straight,
 * 6 pair straight, 7 plane, 8 plane + singles, 9 plane + pairs, 10 four + two singles,
 * 11 four + two pairs, 12 bomb, 13 rocket, 100 invalid.
 * <p>
 * Every member is static; the instance some callers hold only reaches them.
 */
public class CardUtils {
	public static final int INVALID = 100;
	public static final byte SMALL_JOKER = 0x4E;
	public static final byte BIG_JOKER = 0x4F;

	private static final String[] FACES = { "?", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"J", "Q", "K", "SJ", "BJ" };
	private static final String[] SUITS = { "D", "C", "H", "S" };

	/** 花色: 0, 16, 32 or 48 (64 for the jokers). */
	public static byte getSuit(byte card) {
		return (byte) (card & 0xF0);
	}

	/** 牌面值: 1..13, 14 small joker, 15 big joker. */
	public static byte getCardValue(byte card) {
		return (byte) (card & 0x0F);
	}

	public static byte getCardNo(byte card) {
		return getCardValue(card);
	}

	/** 大小: 3..17, 0 for a byte that is no card. */
	public static byte rankOf(byte card) {
		int value = card & 0x0F;
		if (value == 1) {
			return 14;
		} else if (value == 2) {
			return 15;
		} else if (value >= 14) {
			return (byte) (value + 2);
		}
		return (byte) (value >= 3 ? value : 0);
	}

	public static byte getRank(byte card) {
		return rankOf(card);
	}

	public static byte faceValue(byte card) {
		return rankOf(card);
	}

	/** Positive when a outranks b: the rank difference. */
	public static int compareRank(byte a, byte b) {
		return rankOf(a) - rankOf(b);
	}

	public static int rankGap(byte a, byte b) {
		return compareRank(a, b);
	}

	public static byte maxRank(byte[] cards, int n) {
		byte max = 0;
		for (int i = 0; i < n; i++) {
			if (rankOf(cards[i]) > max) {
				max = rankOf(cards[i]);
			}
		}
		return max;
	}

	public static byte minRank(byte[] cards, int n) {
		byte min = 100;
		for (int i = 0; i < n; i++) {
			if (rankOf(cards[i]) < min) {
				min = rankOf(cards[i]);
			}
		}
		return min;
	}

	private static int[] countRanks(byte[] cards, int n) {
		int[] counts = new int[18];
		for (int i = 0; i < n; i++) {
			counts[rankOf(cards[i])]++;
		}
		return counts;
	}

	/**
	 * True when the ranks held are exactly len consecutive ranks, each held count times, the
	 * highest at most A.
	 */
	private static boolean isRun(int[] counts, int count, int len) {
		int first = -1;
		int found = 0;
		for (int r = 3; r <= 17; r++) {
			if (counts[r] == 0) {
				continue;
			}
			if (counts[r] != count || r > 14 || (first != -1 && r != first + found)) {
				return false;
			}
			if (first == -1) {
				first = r;
			}
			found++;
		}
		return found == len;
	}

	/**
	 * The top rank of the highest run of k consecutive ranks (at most A) held at least three
	 * times (exactly three with pair wings, whose other ranks must all come in pairs); 0 if none.
	 */
	private static int planeTop(int[] counts, int k, boolean pairs) {
		if (k < 2) {
			return 0;
		}
		for (int top = 14; top - k + 1 >= 3; top--) {
			boolean run = true;
			for (int r = top - k + 1; r <= top; r++) {
				if (pairs ? counts[r] != 3 : counts[r] < 3) {
					run = false;
					break;
				}
			}
			if (!run) {
				continue;
			}
			if (pairs) {
				for (int r = 3; r <= 17; r++) {
					if ((r < top - k + 1 || r > top) && counts[r] % 2 != 0) {
						return 0;
					}
				}
			}
			return top;
		}
		return 0;
	}

	/**
	 * 牌型: the pattern code of the first n cards (order does not matter).
	 */
	public static int getCardType(byte[] cards, int n) {
		if (cards == null || n <= 0 || n > cards.length) {
			return INVALID;
		}
		int[] counts = countRanks(cards, n);
		if (counts[0] > 0) {
			return INVALID;
		}
		int distinct = 0;
		int max = 0;
		for (int r = 3; r <= 17; r++) {
			if (counts[r] > 0) {
				distinct++;
			}
			max = Math.max(max, counts[r]);
		}
		if (n == 2 && counts[16] == 1 && counts[17] == 1) {
			return 13;
		}
		if (distinct == 1) {
			return n == 4 ? 12 : n - 1;
		}
		if (n >= 5 && isRun(counts, 1, n)) {
			return 5;
		}
		if (n >= 6 && n % 2 == 0 && isRun(counts, 2, n / 2)) {
			return 6;
		}
		if (n >= 6 && n % 3 == 0 && isRun(counts, 3, n / 3)) {
			return 7;
		}
		if (max == 3 && n == 4) {
			return 3;
		}
		if (max == 3 && n == 5 && distinct == 2) {
			return 4;
		}
		if (max == 4 && n == 6) {
			return 10;
		}
		if (max == 4 && n == 8) {
			boolean pairs = true;
			for (int r = 3; r <= 17; r++) {
				pairs &= counts[r] % 2 == 0;
			}
			if (pairs) {
				return 11;
			}
		}
		if (n % 4 == 0 && planeTop(counts, n / 4, false) > 0) {
			return 8;
		}
		if (n % 5 == 0 && planeTop(counts, n / 5, true) > 0) {
			return 9;
		}
		return INVALID;
	}

	public static int getCardsType(byte[] cards, int n) {
		return getCardType(cards, n);
	}

	public static int cardCode(byte[] cards, int n) {
		return getCardType(cards, n);
	}

	public static int patternType(byte[] cards, int n) {
		return getCardType(cards, n);
	}

	public static byte getCardType(byte[] cards) {
		return (byte) getCardType(cards, cards.length);
	}

	/**
	 * The rank a play is compared by: the top of a straight or plane, the rank of the triple or
	 * four that carries kickers, else the rank held most often.
	 */
	private static int mainRank(int[] counts, int n, int type) {
		if (type == 8) {
			return planeTop(counts, n / 4, false);
		} else if (type == 9) {
			return planeTop(counts, n / 5, true);
		}
		int main = 0;
		for (int r = 3; r <= 17; r++) {
			if (counts[r] > 0 && counts[r] >= counts[main]) {
				main = r;
			}
		}
		return main;
	}

	/**
	 * 能否压过: true when the n cards are a valid play that beats the last play (any valid play
	 * beats an empty one). A bomb beats everything but a higher bomb and the rocket; otherwise
	 * the pattern and length must match and the main rank be higher.
	 */
	public static boolean canBeat(byte[] last, int lastN, byte[] cards, int n) {
		int type = getCardType(cards, n);
		if (type == INVALID) {
			return false;
		}
		int lastType = getCardType(last, lastN);
		if (lastType == INVALID) {
			return true;
		}
		if (lastType == 13) {
			return false;
		}
		if (type == 13 || (type == 12 && lastType != 12)) {
			return true;
		}
		if (type != lastType || n != lastN) {
			return false;
		}
		return mainRank(countRanks(cards, n), n, type) > mainRank(countRanks(last, lastN), lastN, lastType);
	}

	/**
	 * The triple part of a triple or plane play (types 2, 3, 4, 8, 9); other plays are copied.
	 */
	public static byte[] extractTriple(byte[] cards, int type) {
		int n = cards.length;
		int k;
		if (type == 2 || type == 3 || type == 4) {
			k = 1;
		} else if (type == 8) {
			k = n / 4;
		} else if (type == 9) {
			k = n / 5;
		} else {
			return convertCards(cards, n);
		}
		int[] counts = countRanks(cards, n);
		int top = mainRank(counts, n, type);
		byte[] triple = new byte[3 * k];
		int[] taken = new int[18];
		int j = 0;
		for (int i = 0; i < n && j < triple.length; i++) {
			int r = rankOf(cards[i]);
			if (r > top - k && r <= top && taken[r] < 3) {
				taken[r]++;
				triple[j++] = cards[i];
			}
		}
		return triple;
	}

	/** The cards of each rank in the first n, as [rank][0..count). */
	private static byte[][] byRank(byte[] hand, int n, int[] counts) {
		byte[][] cards = new byte[18][];
		for (int r = 0; r < 18; r++) {
			cards[r] = new byte[counts[r]];
		}
		int[] filled = new int[18];
		for (int i = 0; i < n; i++) {
			int r = rankOf(hand[i]);
			cards[r][filled[r]++] = hand[i];
		}
		return cards;
	}

	/**
	 * 应牌表: the plays in the hand that answer the last play, indexed by pattern code (101
	 * entries, none null, at most 9 plays each, lowest first): [lastType] the plays of the same
	 * pattern and length that beat it, [12] the bombs that beat it, [13] the rocket.
	 */
	public static PlayRecord[] findResponses(byte[] hand, int n, byte[] last, int lastType) {
		PlayRecord[] records = new PlayRecord[INVALID + 1];
		for (int i = 0; i < records.length; i++) {
			records[i] = new PlayRecord();
		}
		if (hand == null || n <= 0 || lastType == 13) {
			return records;
		}
		int[] counts = countRanks(hand, n);
		byte[][] cards = byRank(hand, n, counts);
		int lastN = last == null ? 0 : last.length;
		int lastMain = lastN > 0 ? mainRank(countRanks(last, lastN), lastN, lastType) : 0;
		if (lastN > 0 && lastType >= 0 && lastType < 12) {
			collect(records[lastType], counts, cards, lastType, lastN, lastMain + 1);
		}
		collect(records[12], counts, cards, 12, 4, lastType == 12 ? lastMain + 1 : 3);
		if (counts[16] == 1 && counts[17] == 1) {
			records[13].add(new byte[] { cards[16][0], cards[17][0] }, 2);
		}
		return records;
	}

	public static PlayRecord[] buildRecords(byte[] hand, int n, byte[] last, int lastType) {
		return findResponses(hand, n, last, lastType);
	}

	public static PlayRecord[] collectPlays(byte[] hand, int n, byte[] last, int lastType) {
		return findResponses(hand, n, last, lastType);
	}

	/** Adds the plays of one pattern and length whose main rank is at least minMain. */
	private static void collect(PlayRecord record, int[] counts, byte[][] cards, int type, int len,
			int minMain) {
		int k;
		int each;
		switch (type) {
		case 5: k = len; each = 1; break;
		case 6: k = len / 2; each = 2; break;
		case 7: k = len / 3; each = 3; break;
		case 8: k = len / 4; each = 3; break;
		case 9: k = len / 5; each = 3; break;
		case 0: k = 1; each = 1; break;
		case 1: k = 1; each = 2; break;
		case 10: case 11: case 12: k = 1; each = 4; break;
		default: k = 1; each = 3; break;
		}
		boolean chain = type >= 5 && type <= 9;
		for (int top = Math.max(minMain, 3); top <= 17; top++) {
			if (chain && top > 14 || top - k + 1 < 3) {
				continue;
			}
			boolean ok = true;
			for (int r = top - k + 1; r <= top; r++) {
				ok &= type == 12 ? counts[r] == 4 : counts[r] >= each;
			}
			if (!ok) {
				continue;
			}
			byte[] play = new byte[len];
			int j = 0;
			for (int r = top - k + 1; r <= top; r++) {
				for (int i = 0; i < each; i++) {
					play[j++] = cards[r][i];
				}
			}
			// 带牌: the lowest cards of other ranks, one single (or pair) a rank, then second singles
			int wing = type == 4 || type == 9 || type == 11 ? 2 : 1;
			for (int pass = 0; pass < 3 - wing && j < len; pass++) {
				for (int r = 3; r <= 17 && j < len; r++) {
					if ((r < top - k + 1 || r > top) && counts[r] >= wing * (pass + 1)) {
						for (int i = 0; i < wing; i++) {
							play[j++] = cards[r][wing * pass + i];
						}
					}
				}
			}
			if (j == len) {
				record.add(play, len);
			}
		}
	}

	/** 排序: the first n cards in place, highest rank first. */
	public static void sort(byte[] cards, int n) {
		for (int i = 1; i < n; i++) {
			byte card = cards[i];
			int j = i - 1;
			while (j >= 0 && (rankOf(cards[j]) < rankOf(card)
					|| (rankOf(cards[j]) == rankOf(card) && cards[j] < card))) {
				cards[j + 1] = cards[j];
				j--;
			}
			cards[j + 1] = card;
		}
	}

	public static void sortCards(byte[] cards, int n) {
		sort(cards, n);
	}

	public static void transformInPlace(byte[] cards, int n) {
		sort(cards, n);
	}

	/**
	 * 出牌: deletes each of the cards from the first handN slots of the hand, moving the rest to
	 * the front in their order; the freed slots are zeroed.
	 */
	public static void removeCards(byte[] cards, byte[] hand, int handN) {
		int n = Math.min(handN, hand.length);
		for (byte card : cards) {
			for (int i = 0; i < n; i++) {
				if (hand[i] == card) {
					System.arraycopy(hand, i + 1, hand, i, n - i - 1);
					n--;
					break;
				}
			}
		}
		for (int i = n; i < Math.min(handN, hand.length); i++) {
			hand[i] = 0;
		}
	}

	public static void remove(byte[] cards, byte[] hand, int handN) {
		removeCards(cards, hand, handN);
	}

	/** 发牌: fills the 54 slots with a shuffled deck. */
	public static void deal(byte[] cards) {
		int i = 0;
		for (int suit = 0; suit < 64; suit += 16) {
			for (int value = 1; value <= 13; value++) {
				cards[i++] = (byte) (suit + value);
			}
		}
		cards[i++] = SMALL_JOKER;
		cards[i] = BIG_JOKER;
		CardMixer.mixCards(cards, 54);
	}

	/**
	 * A deal that favours one seat: that seat's 17 slots get the best 17 of 27 random cards, the
	 * others are dealt at random. Any other seat number gives a plain deal.
	 */
	public static void deal(byte[] cards, int seat) {
		deal(cards);
		if (seat < 0 || seat > 2) {
			return;
		}
		sort(cards, 27);
		byte[] best = new byte[17];
		byte[] rest = new byte[37];
		System.arraycopy(cards, 0, best, 0, 17);
		System.arraycopy(cards, 17, rest, 0, 37);
		CardMixer.mixCards(rest, 37);
		for (int i = 0, k = 0; i < 54; i++) {
			cards[i] = (i >= seat * 17 && i < seat * 17 + 17) ? best[i - seat * 17] : rest[k++];
		}
	}

	/** The first n cards as a new array (the table link carries the same card bytes). */
	public static byte[] convertCards(byte[] cards, int n) {
		byte[] copy = new byte[n];
		System.arraycopy(cards, 0, copy, 0, n);
		return copy;
	}

	public static byte[] packCards(byte[] cards, int n) {
		return convertCards(cards, n);
	}

	/** The sum of the first n card bytes, in 0..255. */
	public static int checksum(byte[] cards, int n) {
		int sum = 0;
		for (int i = 0; i < n; i++) {
			sum += cards[i] & 0xFF;
		}
		return sum & 0xFF;
	}

	/** e.g. "S10", "HA", "SJ" (small joker), "BJ". */
	public static String format(byte card) {
		int value = getCardValue(card);
		if (value >= 14) {
			return FACES[value];
		}
		return SUITS[(card >> 4) & 3] + FACES[value];
	}

	/** True when both hold the same cards, in any order. */
	public static boolean sameCards(byte[] a, int an, byte[] b, int bn) {
		if (an != bn) {
			return false;
		}
		byte[] x = convertCards(a, an);
		byte[] y = convertCards(b, bn);
		sort(x, an);
		sort(y, bn);
		return java.util.Arrays.equals(x, y);
	}

	/**
	 * 显示顺序: a copy of the first count cards (at most n) arranged to show a play, ranks held
	 * most often first (the triple before its kickers), then highest rank first.
	 */
	public static byte[] decode(byte[] cards, int n, int count) {
		byte[] copy = convertCards(cards, Math.min(n, count));
		int[] counts = countRanks(copy, copy.length);
		sort(copy, copy.length);
		for (int i = 1; i < copy.length; i++) {
			byte card = copy[i];
			int j = i - 1;
			while (j >= 0 && counts[rankOf(copy[j])] < counts[rankOf(card)]) {
				copy[j + 1] = copy[j];
				j--;
			}
			copy[j + 1] = card;
		}
		return copy;
	}

	public static byte[] transformCopy(byte[] cards, int n) {
		return decode(cards, n, n);
	}
}
