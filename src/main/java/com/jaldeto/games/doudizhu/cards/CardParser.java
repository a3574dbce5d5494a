package com.jaldeto.games.doudizhu.cards;

/**
 * 手牌拆分: splits a hand into rocket, bombs, planes, straights, pair straights, triples, pairs
 * and singles, then gives each triple and plane its kickers.
 */
public class CardParser {
	private int[] counts;
	private byte[][] byRank;

	public CardPartition parse(byte[] hand, int n) {
		CardPartition partition = new CardPartition();
		if (hand == null || n <= 0) {
			return partition;
		}
		counts = new int[18];
		byRank = new byte[18][4];
		for (int i = 0; i < n; i++) {
			int r = CardUtils.rankOf(hand[i]);
			if (r > 0 && counts[r] < 4) {
				byRank[r][counts[r]++] = hand[i];
			}
		}
		if (counts[16] == 1 && counts[17] == 1) {
			partition.groups.add(new CardGroup(CardGroupType.SHUANG_GHOST, take(16, 17, 1)));
		}
		for (int r = 3; r <= 15; r++) {
			if (counts[r] == 4) {
				partition.groups.add(new CardGroup(CardGroupType.ZHADAN, take(r, r, 4)));
			}
		}
		takeRuns(partition, CardGroupType.SANSHUN, 3, 2);
		// 单顺: five ranks in a row, at least three of them singles; longer only by singles
		for (int start = 3; start <= 10; start++) {
			while (runOf(start, 5, 1) && singles(start, 5) >= 3) {
				int end = start + 4;
				while (end < 14 && counts[end + 1] == 1) {
					end++;
				}
				partition.groups.add(new CardGroup(CardGroupType.DANSHUN, take(start, end, 1)));
			}
		}
		takeRuns(partition, CardGroupType.SHUANGSHUN, 2, 3);
		int[] sizes = { 3, 2, 1 };
		CardGroupType[] types = { CardGroupType.SANTIAO, CardGroupType.DUIZI, CardGroupType.DANZHANG };
		for (int t = 0; t < 3; t++) {
			for (int r = 3; r <= 17; r++) {
				if (counts[r] == sizes[t]) {
					partition.groups.add(new CardGroup(types[t], take(r, r, sizes[t])));
				}
			}
		}
		attachKickers(partition, CardGroupType.SANSHUN);
		attachKickers(partition, CardGroupType.SANTIAO);
		return partition;
	}

	/** Takes every run of at least min ranks (up to A) held exactly each times. */
	private void takeRuns(CardPartition partition, CardGroupType type, int each, int min) {
		for (int start = 3; start <= 14; start++) {
			int end = start;
			while (end <= 14 && counts[end] == each) {
				end++;
			}
			if (end - start >= min) {
				partition.groups.add(new CardGroup(type, take(start, end - 1, each)));
				start = end - 1;
			}
		}
	}

	private boolean runOf(int start, int len, int each) {
		for (int r = start; r < start + len; r++) {
			if (r > 14 || counts[r] < each) {
				return false;
			}
		}
		return true;
	}

	private int singles(int start, int len) {
		int n = 0;
		for (int r = start; r < start + len; r++) {
			if (counts[r] == 1) {
				n++;
			}
		}
		return n;
	}

	/** Removes each cards of every rank from..to, lowest rank first. */
	private byte[] take(int from, int to, int each) {
		byte[] cards = new byte[(to - from + 1) * each];
		int j = 0;
		for (int r = from; r <= to; r++) {
			for (int i = 0; i < each; i++) {
				cards[j++] = byRank[r][--counts[r]];
			}
		}
		return cards;
	}

	/**
	 * Gives every group of the type (a triple or plane) one free single per triple below 2, or
	 * else one free pair per triple below A, lowest first.
	 */
	private void attachKickers(CardPartition partition, CardGroupType type) {
		for (int i = 0; i < partition.groups.size(); i++) {
			CardGroup main = partition.groups.get(i);
			if (main.type != type) {
				continue;
			}
			int need = main.cards.length / 3;
			if (!attach(partition, i, CardGroupType.DANZHANG, 15, need)) {
				attach(partition, i, CardGroupType.DUIZI, 14, need);
			}
		}
	}

	private boolean attach(CardPartition partition, int owner, CardGroupType kind, int below, int need) {
		CardGroup[] picked = new CardGroup[need];
		for (int n = 0; n < need; n++) {
			for (CardGroup g : partition.groups) {
				if (g.type == kind && g.owner == -1 && g.rank < below
						&& (picked[n] == null || g.rank < picked[n].rank)) {
					boolean used = false;
					for (int m = 0; m < n; m++) {
						used |= picked[m] == g;
					}
					if (!used) {
						picked[n] = g;
					}
				}
			}
			if (picked[n] == null) {
				return false;
			}
		}
		for (CardGroup g : picked) {
			g.owner = owner;
		}
		return true;
	}

	/**
	 * 带牌: the lowest single (or pair) group, a free one before one already given to a triple;
	 * null if there is none.
	 */
	public CardGroup pickKicker(CardPartition partition, LeadKind kind) {
		CardGroupType type = kind == LeadKind.SINGLE ? CardGroupType.DANZHANG : CardGroupType.DUIZI;
		CardGroup best = null;
		for (CardGroup g : partition.groups) {
			if (g.type != type) {
				continue;
			}
			if (best == null || (g.owner == -1 && best.owner != -1)
					|| ((g.owner == -1) == (best.owner == -1) && g.rank < best.rank)) {
				best = g;
			}
		}
		return best;
	}
}
