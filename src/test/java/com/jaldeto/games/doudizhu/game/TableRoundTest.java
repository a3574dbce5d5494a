/*
 * Plays one full round with three seats against GameService running DoudizhuGame, once through
 * in-process connectors and once over loopback sockets. Each test subclasses the server connector
 * so that record() copies every outgoing GameMessage into sent. playRound() drives the person's
 * PlayerClient while pumping the main looper, until the Person listener sees a settlement; the two
 * AndroidClient players act on their own. checkRound() then replays sent to verify the deal, every
 * play and the scores. The loopback test then stops one computer player and waits until the person
 * is told of the leave.
 */
package com.jaldeto.games.doudizhu.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.AndroidClient;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.LandScoreAction;
import com.jaldeto.games.doudizhu.client.PlayerClient;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.LocalClientConnector;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.client.SocketClientConnector;
import com.jaldeto.games.net.server.GameService;
import com.jaldeto.games.net.server.LocalServerConnector;
import com.jaldeto.games.net.server.SocketServerConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of one person (driven here) and two computer players, hosted by GameService with
 * DoudizhuGame, played through one whole round; in-process and over loopback TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class TableRoundTest {

	/** Every message the server sends, in order, each object once, as it was when sent. */
	private final List<GameMessage> sent = new ArrayList<GameMessage>();
	/**
	 * Keyed by identity, so a message object sent to several users is recorded only once, even
	 * when it equals another message.
	 */
	private final Map<GameMessage, Boolean> seen = new IdentityHashMap<GameMessage, Boolean>();

	private void record(GameMessage message) {
		// Locked because server connectors may call this from their own threads, and codes() reads
		// the list under the same lock.
		synchronized (sent) {
			if (seen.put(message, Boolean.TRUE) == null) {
				try {
					// A serialize-and-parse copy keeps the message as it was when sent, so later
					// changes to the same object leave the record alone.
					sent.add(MessageNano.mergeFrom(new GameMessage(), MessageNano.toByteArray(message)));
				} catch (InvalidProtocolBufferNanoException ex) {
					// Rethrown as an assertion so that a failed copy fails the test.
					throw new AssertionError(ex);
				}
			}
		}
	}

	/** The person's side: notes the events after which it may be its turn. */
	static class Person extends EmptyClientListener {
		/**
		 * These flags are set by listener calls and cleared by playRound once it acts on them.
		 */
		boolean turnMayChange;
		boolean dealt;
		boolean settled;
		PlayerRole removed;

		@Override
		public void onGameEnd(boolean redeal) {
			// playRound answers this flag with one resume() call.
			dealt = true;
		}

		@Override
		public void onDisconnected() {
			turnMayChange = true;
		}

		@Override
		public void onLandScoreAction(int seat, LandScoreAction action) {
			turnMayChange = true;
		}

		@Override
		public void onPlayerAction(int seat, int next) {
			turnMayChange = true;
		}

		@Override
		public void onDataReceived(int seat, int next, byte[] cards, boolean passed) {
			turnMayChange = true;
		}

		@Override
		public void onSettle(boolean landlordWins, long a, long b, long c) {
			settled = true;
		}

		@Override
		public void onRoleRemoved(PlayerRole role) {
			// The loopback test reads this field to learn that a leave was reported.
			removed = role;
		}
	}

	private static GroupJoinInfo join(String name) {
		GroupJoinInfo info = new GroupJoinInfo();
		// A join request with chairId −1, using the same text for name and nickname.
		info.status = 1;
		info.chairId = -1;
		info.name = name;
		info.nickname = name;
		return info;
	}

	private static void idle() throws InterruptedException {
		// 50 ms of looper time runs queued callbacks, and the short real sleep lets connector and
		// player threads progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(2);
	}

	/** Runs the round to its settlement: the person always bids, leads its lowest card, passes. */
	private void playRound(PlayerClient person, Person events) throws InterruptedException {
		// 60 s real-time limit; on timeout the failure message lists the codes sent so far.
		long deadline = System.currentTimeMillis() + 60000;
		boolean ready = false;
		while (!events.settled) {
			assertTrue("round did not end in time, sent: " + codes(), System.currentTimeMillis() < deadline);
			idle();
			person.isConnected();
			ClientInfo me = person.gameState.host;
			// connect() is called once, as soon as gameState.host is first set.
			if (!ready && me != null) {
				person.connect();
				ready = true;
			}
			// Each time the flag is seen, it produces one resume() call.
			if (events.dealt) {
				events.dealt = false;
				person.resume();
			}
			// Nothing is done unless an event since the last action may have changed whose turn it
			// is.
			if (!events.turnMayChange || me == null) {
				continue;
			}
			events.turnMayChange = false;
			// The call depends on the host entry's state: bidding states call
			// setSoundEnabled(true), leading states send the last card in handCards alone, and the
			// responding state calls pause().
			if (me.state == ClientState.NEED_JIAO_SCORE || me.state == ClientState.NEED_LAND_SCORE) {
				person.setSoundEnabled(true);
			} else if (me.state == ClientState.NEED_SEND_OUT_CARDS
					|| me.state == ClientState.DIZHU_NEED_SEND_FIRST_CARDS) {
				// A single card is always a valid pattern, so a lead of one card can always be
				// made.
				person.sendData(new byte[] { me.handCards[me.cardCount - 1] });
			} else if (me.state == ClientState.NEED_RESPONSE_CARDS) {
				person.pause();
			}
		}
	}

	private String codes() {
		StringBuilder b = new StringBuilder();
		synchronized (sent) {
			for (GameMessage m : sent) {
				b.append(m.code).append(' ');
			}
		}
		return b.toString();
	}

	/**
	 * Replays what the server sent: the deal is 17 + 17 + 17 + 3 different cards, every play is
	 * held by its seat, is a valid pattern and beats the play it answers, and the settlement pays
	 * the side that emptied its hand (landlord twice, zero sum).
	 */
	private void checkRound() {
		// seatOf maps each player id to its level field, which is compared with seats below.
		Map<Integer, Integer> seatOf = new HashMap<Integer, Integer>();
		List<List<Byte>> hands = new ArrayList<List<Byte>>();
		int landlord = -1;
		byte[] last = null;
		int lastSeat = -1;
		int plays = 0;
		Map<Integer, Long> scores = new HashMap<Integer, Long>();
		for (int i = 0; i < 3; i++) {
			hands.add(new ArrayList<Byte>());
		}
		Map<Byte, Integer> dealtTo = new HashMap<Byte, Integer>();
		// deals counts card notices across redeals, so deals % 3 gives the seat.
		int deals = 0;
		for (GameMessage m : sent) {
			if (m.code == 1102) {
				for (PlayerInfo p : m.playerList.items) {
					seatOf.put(p.id, p.level);
				}
			} else if (m.code == 1301) {
				// each deal goes to seats 0, 1, 2 in turn
				int seat = deals++ % 3;
				// A notice for seat 0 begins a new deal, so cards from an earlier deal are
				// forgotten.
				if (seat == 0) {
					dealtTo.clear();
				}
				assertEquals(17, m.cardsNotice.cards.length);
				hands.get(seat).clear();
				for (byte c : m.cardsNotice.cards) {
					hands.get(seat).add(c);
					dealtTo.put(c, seat);
				}
			} else if (m.code == 1308) {
				landlord = m.gameStartNotice.seat;
				assertEquals(3, m.gameStartNotice.cards.length);
				for (byte c : m.gameStartNotice.cards) {
					// Bottom cards are marked with 3 and must not already be in a hand; with 17 ×
					// 3 + 3 cards, the map then holds 54.
					assertNull("bottom card dealt twice", dealtTo.put(c, 3));
					hands.get(landlord).add(c);
				}
				assertEquals(54, dealtTo.size());
			} else if (m.code == 1304) {
				int seat = m.outCardNotice.seat;
				byte[] play = m.outCardNotice.cards;
				for (byte c : play) {
					// remove(Byte) takes out one matching card rather than an index, and returns
					// false if the seat does not hold it.
					assertTrue("card not held", hands.get(seat).remove(Byte.valueOf(c)));
				}
				assertNotEquals(100, CardUtils.getCardType(play, play.length));
				// A seat that follows its own play leads freely; any other seat's play must beat
				// the last one.
				if (last != null && lastSeat != seat) {
					assertTrue(Arrays.toString(play), CardUtils.canBeat(last, last.length, play, play.length));
				}
				last = play;
				lastSeat = seat;
				plays++;
			} else if (m.code == 1305 && m.seatScore.score == lastSeat) {
				last = null;
			} else if (m.code == 1302) {
				// Scores are keyed by score.start and hold score.elapsedMs, the fields this
				// message carries.
				scores.put(m.settleNotice.score.start, m.settleNotice.score.elapsedMs);
			}
		}
		assertTrue(landlord >= 0 && plays > 0);
		int winner = -1;
		for (int i = 0; i < 3; i++) {
			if (hands.get(i).isEmpty()) {
				winner = i;
			}
		}
		// The seat that emptied its hand must also be the one that played last.
		assertEquals(lastSeat, winner);
		assertEquals(3, scores.size());
		long sum = 0;
		for (Map.Entry<Integer, Long> e : scores.entrySet()) {
			sum += e.getValue();
			// A player won if it is on the same side as the winner. For example, if a non-landlord
			// empties its hand, both non-landlords have false == false and must be positive, and
			// the landlord must be negative.
			boolean won = (seatOf.get(e.getKey()) == landlord) == (winner == landlord);
			assertTrue("score " + e, won ? e.getValue() > 0 : e.getValue() < 0);
			if (seatOf.get(e.getKey()) == landlord) {
				// The landlord's amount is even, matching the two payments it takes or makes.
				assertEquals(0, e.getValue() % 2);
			}
		}
		// Gains and losses must cancel out across the three players.
		assertEquals(0, sum);
	}

	@Test
	public void wholeRoundInProcess() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Records each message before passing it on, so the replay sees exactly what was sent.
		LocalServerConnector server = new LocalServerConnector() {
			@Override
			public void sendMessage(int userId, GameMessage message) {
				record(message);
				super.sendMessage(userId, message);
			}
		};
		// The service is started for three players.
		GameService service = new GameService(context, server, 3, new DoudizhuGame());
		assertTrue(service.start());
		ServerInfo info = new ServerInfo();
		// local selects the in-process connection instead of an address and port.
		info.local = true;

		Person events = new Person();
		PlayerClient person = new PlayerClient(new GameClient(new LocalClientConnector(server, "me"),
				GameMode.LOCAL_GAME), context.getSharedPreferences("game", Context.MODE_PRIVATE));
		person.addObserver(events);
		person.startGroupGame(info, join("me"));
		AndroidClient[] robots = new AndroidClient[2];
		for (int i = 0; i < 2; i++) {
			robots[i] = new AndroidClient(new GameClient(new LocalClientConnector(server, "cpu" + i),
					GameMode.LOCAL_GAME), 0);
			robots[i].start(info, join("cpu" + i));
		}
		playRound(person, events);
		checkRound();
		robots[0].stop();
		robots[1].stop();
		person.close();
		service.stop();
	}

	@Test
	public void wholeRoundOverLoopbackThenLeaverIsReported() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SocketServerConnector server = new SocketServerConnector() {
			@Override
			public void sendMessage(int userId, GameMessage message) {
				record(message);
				super.sendMessage(userId, message);
			}
		};
		GameService service = new GameService(context, server, 3, new DoudizhuGame());
		assertTrue(service.start());
		ServerInfo info = new ServerInfo();
		info.ip = "127.0.0.1";
		// The clients use the port the socket server reports once start() has run.
		info.port = service.getGameInfo().port;

		Person events = new Person();
		PlayerClient person = new PlayerClient(new GameClient(new SocketClientConnector(),
				GameMode.WIFI_JOIN_GAME), context.getSharedPreferences("game", Context.MODE_PRIVATE));
		person.addObserver(events);
		person.startGroupGame(info, join("me"));
		AndroidClient[] robots = new AndroidClient[2];
		for (int i = 0; i < 2; i++) {
			robots[i] = new AndroidClient(new GameClient(new SocketClientConnector(),
					GameMode.WIFI_JOIN_GAME), 0);
			robots[i].start(info, join("cpu" + i));
		}
		playRound(person, events);
		checkRound();

		// one computer player leaves: the person hears of it and frees that seat
		robots[0].stop();
		// 10 s real-time limit for the leave to reach the person.
		long deadline = System.currentTimeMillis() + 10000;
		while (events.removed == null) {
			assertTrue("leave not reported", System.currentTimeMillis() < deadline);
			idle();
			person.isConnected();
		}
		assertNotNull(person.gameState.host);
		// The person's own host entry stays, while at least one of the two other seats is freed.
		assertTrue(person.gameState.player1 == null || person.gameState.player2 == null);
		robots[1].stop();
		person.close();
		service.stop();
	}
}
