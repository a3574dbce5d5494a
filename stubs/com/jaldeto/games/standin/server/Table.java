/*
 * Stand-in game server (not the real one): the room and a table. The player's table is filled
 * with two seats the server plays itself; every play is checked with the game's own card rules
 * (cards.CardUtils) and card bytes travel in the encoding CardUtils.packCards/convertCards use.
 * See StandInServer.
 */
package com.jaldeto.games.standin.server;

import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.cards.PlayRecord;
import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs one round after another for a single session. Seat 0 is the player; seats 1 and 2 move on
 * the table's own scheduler thread after botDelay ms. Every scheduled move runs under the table's
 * lock, as do startRound and onTable, so turn state is changed by one thread at a time. startRound
 * deals 17 cards to each seat and keeps 3 as base cards. Bidding (step 4) then goes round from a
 * random seat until one seat calls; if all three pass, the first bidder becomes landlord. Either
 * way the landlord takes the base cards. In play (step 7) the turn passes to the next seat after
 * each play or pass, and the seat that empties its hand ends the round in settle.
 */
class Table {

	static final String[] BOT_NAMES = { "", "电脑甲", "电脑乙" };
	/** Pause before a seat the server plays makes its move, in ms. */
	static volatile int botDelay = 400;
	/** The multiple a round starts at (the client shows 15 before any doubling). */
	static final int START_MULTIPLE = 15;
	private static int nextTableId = 1;

	final Session human;
	final World.Plaza plaza;
	final int tableId;
	final int[] numIds = new int[3];
	final String[] names = new String[3];
	final long[] coins = new long[3];
	final byte[][] hands = new byte[3][20];
	final int[] counts = new int[3];
	final byte[] base = new byte[3];
	private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "standin-table");
		t.setDaemon(true);
		return t;
	});
	boolean playing;
	boolean trusted;
	int step;			// 4 bidding, 7 playing
	int turn;
	int landlord = -1;
	int firstBidder;
	int bids;
	byte[] last = new byte[0];	// the play to beat, empty when leading
	int lastSeat = -1;
	int bombs;			// bombs and rockets: each doubles the score
	int plainBombs;
	final int[] plays = new int[3];

	Table(Session human, World.Plaza plaza) {
		this.human = human;
		this.plaza = plaza;
		synchronized (Table.class) {
			tableId = nextTableId++;
		}
		numIds[0] = human.account.numId;
		names[0] = human.account.nickname;
		coins[0] = human.account.coins;
		for (int i = 1; i < 3; i++) {
			numIds[i] = 90000 + tableId * 2 + i;
			names[i] = BOT_NAMES[i];
			coins[i] = plaza.minCoins * 10L;
		}
	}

	/** Room and table requests of one session. */
	static void handle(Session s, int id, PacketReader r) throws IOException {
		switch (id) {
		case 11007: join(s, r.readInt()); break;
		case 11016: {
			byte act = r.readByte();
			int ask = 0;
			r.readShort();
			r.readByte();
			r.readString();
			if (r.available() >= 4) ask = r.readInt();
			act(s, act, ask);
			break;
		}
		case 11073:
			if (s.table != null) s.table.leave(s);
			s.plazaId = 0;
			s.send(11074, w -> { w.writeByte(0); w.writeString(""); });
			break;
		case 11100:
			s.send(11103, w -> w.writeByte(0));
			break;
		default:
			if (s.table != null) s.table.onTable(id, r);
			break;
		}
	}

	private static void join(Session s, int roomId) {
		World.Plaza p = s.world.plazaOfApp(roomId);
		int result;
		if (p == null) result = 1;
		else if (s.account.coins < p.minCoins) result = 2;
		else if (s.account.coins > p.maxCoins) result = 3;
		else result = 0;
		s.send(11008, w -> {
			w.writeByte(result);
			w.writeInt(roomId);
			if (result == 1) {		// message box
				w.writeByte(0); w.writeString("提示"); w.writeString("房间不存在");
				w.writeInt(0); w.writeByte(0); w.writeInt(0); w.writeString(""); w.writeByte(0);
			}
			w.writeInt(roomId);
		});
		if (result == 0) {
			if (s.table != null) s.table.leave(s);
			s.plazaId = p.id;
			s.send(11041, w -> w.writeInt(roomId));
		}
	}

	/** Act 1: the first one seats the player at a table and deals, the next ones start a round. */
	private static void act(Session s, byte act, int ask) {
		s.send(11017, w -> { w.writeByte(0); w.writeInt(ask); });
		if (act != 1 || s.plazaId == 0) {
			return;
		}
		if (s.table == null) {
			s.table = new Table(s, s.world.plaza(s.plazaId));
			s.table.seat();
			s.table.later(s.table::startRound);
		} else {
			s.table.startRound();
		}
	}

	private void seat() {
		human.send(11014, w -> { w.writeShort(tableId); w.writeByte(1); w.writeByte(0); w.writeByte(3); });
		for (int i = 0; i < 3; i++) {
			sendPlayer(i);
		}
		human.send(11013, w -> w.writeByte(1));
	}

	private void sendPlayer(int seat) {
		World.Account a = human.account;
		boolean own = seat == 0;
		human.send(11009, w -> {
			w.writeInt(0);
			w.writeInt(numIds[seat]);
			w.writeString(names[seat]);
			w.writeInt(0);
			w.writeByte(own ? a.sex : 1);
			w.writeLong(coins[seat]);
			w.writeInt(own ? a.won * 10 + a.played : 0);
			w.writeInt(own ? a.won : 0);
			w.writeInt(own ? a.lost : 0);
			w.writeInt(0);
			w.writeInt(0);
			w.writeShort(2);			// seated
			w.writeShort(tableId);
			w.writeByte(seat);
			w.writeShort(0);
			w.writeInt(0);
			w.writeInt(0);
			w.writeInt(0);
			w.writeInt(0);
		});
	}

	void leave(Session s) {
		clock.shutdownNow();
		s.table = null;
	}

	private void send(int id, Session.Body body) {
		human.send(id, body);
	}

	private void later(Runnable r) {
		clock.schedule(() -> {
			synchronized (Table.this) {
				r.run();
			}
		}, botDelay, TimeUnit.MILLISECONDS);
	}

	synchronized void startRound() {
		if (playing) {
			return;
		}
		playing = true;
		byte[] deck = new byte[54];
		CardUtils.deal(deck);
		for (int i = 0; i < 3; i++) {
			System.arraycopy(deck, i * 17, hands[i], 0, 17);
			counts[i] = 17;
			CardUtils.sort(hands[i], 17);
			plays[i] = 0;
		}
		System.arraycopy(deck, 51, base, 0, 3);
		landlord = -1;
		bids = 0;
		bombs = 0;
		plainBombs = 0;
		last = new byte[0];
		lastSeat = -1;
		send(11240, w -> w.writeByte(0));
		send(11282, w -> w.writeInt(plaza.base));
		send(11230, w -> w.writeByte(1));
		sendHand(0);
		send(11233, w -> w.writeByte(0));
		send(11286, w -> { w.writeShort(START_MULTIPLE); w.writeByte(0); });	// kind 0: the base multiple
		step = 4;
		send(11230, w -> w.writeByte(4));
		firstBidder = (int) (Math.random() * 3);
		turn = firstBidder;
		send(11231, w -> { w.writeByte(turn); w.writeByte(2); });
		nextTurn();
	}

	private void sendHand(int seat) {
		int n = counts[seat];
		byte[] cards = CardUtils.packCards(hands[seat], n);
		send(11225, w -> { w.writeByte(seat); w.writeByte(n); w.write(cards); });
	}

	/** Tells whose turn it is and lets the server's seats (or a trusted player) move. */
	private void nextTurn() {
		int seat = turn;
		send(11232, w -> { w.writeByte(seat); w.writeByte(step == 4 ? 15 : 30); });
		if (seat != 0 || trusted) {
			later(() -> {
				if (playing && turn == seat) {
					if (step == 4) bid(seat, botWantsLand(seat)); else play(seat, botPlay(seat));
				}
			});
		}
	}

	/** Table packets from the player's own seat. */
	synchronized void onTable(int id, PacketReader r) throws IOException {
		switch (id) {
		case 11237: {	// RespPower: the bid
			int seat = r.readByte();
			int power = r.readByte();
			if (playing && step == 4 && seat == 0 && turn == 0) bid(0, power == 2);
			break;
		}
		case 11235: {	// PlayCard
			int seat = r.readByte();
			int n = r.readByte();
			byte[] cards = new byte[Math.max(n, 0)];
			for (int i = 0; i < n; i++) cards[i] = r.readByte();
			if (playing && step == 7 && seat == 0 && turn == 0) play(0, legalOrFallback(cards));
			break;
		}
		case 11244: {	// Trust
			r.readByte();
			trusted = r.readByte() == 1;
			send(11244, w -> { w.writeByte(0); w.writeByte(trusted ? 1 : 0); });
			if (trusted && playing && turn == 0) nextTurn();
			break;
		}
		case 11294: {	// UseProp: the effect is shown at the table
			int prop = r.readInt();
			byte target = r.readByte();
			send(11294, w -> { w.writeInt(prop); w.writeByte(target); });
			break;
		}
		default:
			break;
		}
	}

	private void bid(int seat, boolean yes) {
		send(11237, w -> { w.writeByte(seat); w.writeByte(yes ? 2 : 1); });
		bids++;
		if (yes) {
			landlord = seat;
			startPlay();
		} else if (bids == 3) {
			// nobody called: the first to bid has to take the land
			landlord = firstBidder;
			startPlay();
		} else {
			turn = (seat + 1) % 3;
			send(11231, w -> { w.writeByte(turn); w.writeByte(2); });
			nextTurn();
		}
	}

	private void startPlay() {
		System.arraycopy(base, 0, hands[landlord], counts[landlord], 3);
		counts[landlord] += 3;
		CardUtils.sort(hands[landlord], counts[landlord]);
		int lord = landlord;
		byte[] baseCards = CardUtils.packCards(base, 3);
		send(11228, w -> w.writeByte(lord));
		send(11223, w -> { w.writeByte(3); w.write(baseCards); });
		send(11234, w -> w.writeByte(lord));
		step = 7;
		send(11230, w -> w.writeByte(7));
		turn = landlord;
		send(11231, w -> { w.writeByte(lord); w.writeByte(2); });
		nextTurn();
	}

	private boolean leading(int seat) {
		return last.length == 0 || lastSeat == seat;
	}

	/** The player's cards when they are in the hand and make a legal play, else what a timeout would do. */
	private byte[] legalOrFallback(byte[] cards) {
		boolean inHand = true;
		byte[] rest = CardUtils.convertCards(hands[0], counts[0]);
		for (byte c : cards) {
			int k = -1;
			for (int i = 0; i < rest.length && k < 0; i++) if (rest[i] == c && c != 0) k = i;
			if (k < 0) { inHand = false; break; }
			rest[k] = 0;
		}
		if (inHand) {
			if (cards.length == 0 && !leading(0)) return cards;
			if (cards.length > 0 && CardUtils.canBeat(leading(0) ? new byte[0] : last, leading(0) ? 0 : last.length, cards, cards.length)) {
				return cards;
			}
		}
		return leading(0) ? lowest(0) : new byte[0];
	}

	/** The cards of the lowest rank in the seat's hand: a single, pair, triple or bomb. */
	private byte[] lowest(int seat) {
		int n = counts[seat];
		byte low = hands[seat][n - 1];		// sorted highest first
		int k = 0;
		byte[] group = new byte[4];
		for (int i = 0; i < n; i++) {
			if (CardUtils.rankOf(hands[seat][i]) == CardUtils.rankOf(low)) group[k++] = hands[seat][i];
		}
		return CardUtils.convertCards(group, k);
	}

	private boolean botWantsLand(int seat) {
		int strong = 0;
		for (int i = 0; i < counts[seat]; i++) {
			if (CardUtils.rankOf(hands[seat][i]) >= 14) strong++;
		}
		return strong >= 5;
	}

	private byte[] botPlay(int seat) {
		if (leading(seat)) {
			return lowest(seat);
		}
		boolean partner = landlord != seat && landlord != lastSeat;
		if (partner) {
			return new byte[0];
		}
		int lastType = CardUtils.getCardType(last, last.length);
		PlayRecord[] answers = CardUtils.findResponses(CardUtils.convertCards(hands[seat], counts[seat]),
				counts[seat], last, lastType);
		if (lastType < 12 && answers[lastType].count > 0) {
			return CardUtils.convertCards(answers[lastType].data[0], answers[lastType].lengths[0]);
		}
		if (counts[lastSeat] <= 5) {
			for (int type = 12; type <= 13; type++) {
				if (answers[type].count > 0) return CardUtils.convertCards(answers[type].data[0], answers[type].lengths[0]);
			}
		}
		return new byte[0];
	}

	private void play(int seat, byte[] cards) {
		int n = cards.length;
		int type = n == 0 ? 0 : CardUtils.getCardType(cards, n);
		byte[] wire = CardUtils.packCards(cards, n);
		int sum = CardUtils.checksum(cards, n);
		send(11235, w -> {
			w.writeByte(seat);
			w.writeByte(n);
			if (n > 0) { w.write(wire); w.writeByte(sum); w.writeByte(type); }
		});
		if (n > 0) {
			CardUtils.removeCards(cards, hands[seat], counts[seat]);
			counts[seat] -= n;
			last = cards;
			lastSeat = seat;
			plays[seat]++;
			if (type == 12 || type == 13) {
				// the client's multiplier kinds: 1 bomb (doubling per bomb), 2 rocket
				bombs++;
				int mult = type == 12 ? 1 << ++plainBombs : 2;
				send(11286, w -> { w.writeShort(mult); w.writeByte(type == 12 ? 1 : 2); });
			}
			if (counts[seat] == 0) {
				settle(seat);
				return;
			}
		}
		turn = (seat + 1) % 3;
		send(11231, w -> { w.writeByte(turn); w.writeByte(2); });
		nextTurn();
	}

	/** Scores from the plaza's base times the multiple, the coins of the player, and the task progress. */
	private void settle(int winner) {
		playing = false;
		boolean lordWins = winner == landlord;
		int other1 = (landlord + 1) % 3, other2 = (landlord + 2) % 3;
		boolean spring = lordWins ? plays[other1] + plays[other2] == 0 : plays[landlord] == 1;
		// With base 100, one bomb and no spring, unit is 100 * 15 << 1 = 3000. A winning landlord
		// gains 6000 and each other seat loses 3000. Table coins are floored at 0.
		long unit = (long) plaza.base * START_MULTIPLE << (bombs + (spring ? 1 : 0));
		if (spring) {		// kinds 3 spring, 4 anti-spring
			send(11286, w -> { w.writeShort(2); w.writeByte(lordWins ? 3 : 4); });
		}
		long[] scores = new long[3];
		for (int i = 0; i < 3; i++) {
			long s = i == landlord ? 2 * unit : unit;
			scores[i] = (i == landlord) == lordWins ? s : -s;
			coins[i] = Math.max(0, coins[i] + scores[i]);
		}
		for (int i = 1; i < 3; i++) {
			if (counts[i] > 0) sendHand(i);
		}
		World.Account a = human.account;
		boolean won = scores[0] > 0;
		synchronized (human.world) {
			a.coins = coins[0];
			a.played++;
			if (won) { a.won++; a.coinsWon += scores[0]; } else { a.lost++; }
		}
		send(11289, w -> {
			for (int i = 0; i < 3; i++) w.writeLong(scores[i]);
			for (int i = 0; i < 5; i++) w.writeShort(0);
			w.writeShort(plaza.base);
			for (int i = 0; i < 3; i++) w.writeByte(counts[i]);
			w.writeLong(scores[0]);
		});
		send(11293, w -> { w.writeShort(0); for (int i = 0; i < 15; i++) w.writeByte(0); });
		send(11241, w -> w.writeByte(0));
		send(11028, w -> {
			w.writeLong(a.coins); w.writeInt(a.won * 10 + a.played); w.writeInt(a.won); w.writeInt(a.lost);
			w.writeInt(0); w.writeInt(0); w.writeInt(0); w.writeInt(a.numId);
		});
		int now = (int) (System.currentTimeMillis() / 1000);
		for (World.Task t : human.world.tasks) {
			if (t.id == 1) continue;
			int progress = Math.min(t.progress(a), t.target);
			send(12046, w -> { w.writeInt(t.id); w.writeInt(progress); w.writeInt(t.target); w.writeInt(now); });
		}
	}
}
