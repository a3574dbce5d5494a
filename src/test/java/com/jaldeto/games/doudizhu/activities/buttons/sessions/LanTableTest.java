package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.bubble.ButtonHandler;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhu.multiplayer.LanLobbyTest;
import com.jaldeto.games.doudizhu.multiplayer.ServerListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.net.client.ServerInfo;
import com.june.game.uiframework.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Wi-Fi table hosted by WifiMultiGame on a loopback TCP port, joined by WifiGameLink, the
 * empty seat filled with a computer player by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class LanTableTest {
	@Test
	public void joinerAndComputerPlayerTakeTheHostedSeats() throws Exception {
		// The app as it runs: StartActivity sets up the screen manager and the activity holder.
		Context context = Robolectric.buildActivity(StartActivity.class).setup().get();
		LanLobbyTest.loopbackDhcp(context.getApplicationContext());   // the table is advertised at 127.0.0.1

		Host hostCallbacks = new Host();
		Seats hostSeats = new Seats();
		GameLogic hostTable = new GameLogic(context);
		GameLogic joinTable = new GameLogic(context);
		// The game screen's update loop is what hands queued client events on.
		pump = () -> {
			hostTable.consumeRedraw();
			joinTable.consumeRedraw();
		};
		WifiMultiGame host = new WifiMultiGame(context, hostTable);
		host.setCallbacks(hostCallbacks, hostSeats);
		host.start();
		assertTrue(hostCallbacks.ok);
		assertEquals("127.0.0.1", hostCallbacks.ip);

		Joiner joined = new Joiner();
		WifiGameLink link = new WifiGameLink(context, joinTable);
		ServerInfo server = new ServerInfo();
		server.ip = hostCallbacks.ip;
		server.port = hostCallbacks.port;
		link.setServer(server);
		link.setCallbacks(joined, new Seats());
		link.start();
		waitFor(() -> !joined.results.isEmpty());
		assertEquals(1, joined.results.get(0).result);
		assertEquals("127.0.0.1", joined.host);

		host.onReady();
		waitFor(() -> hostSeats.roles.contains(PlayerRole.PLAYER1) && hostSeats.roles.contains(PlayerRole.PLAYER2));
		// The host takes the computer player off again; its seat is reported empty.
		host.onPass();
		waitFor(() -> !hostSeats.removed.isEmpty());

		link.stop();
		host.stop();
		assertTrue(hostCallbacks.closed);
	}

	private Runnable pump;

	private void waitFor(LanLobbyTest.Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.met(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			pump.run();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.met());
	}

	/** Stands for MultiGameLogic's host callbacks. */
	private static class Host implements ServerListener {
		volatile boolean ok;
		volatile boolean closed;
		volatile String ip;
		volatile int port;

		@Override
		public void onHostChanged(boolean ok, String ip, int port) {
			this.ok = ok;
			this.ip = ip;
			this.port = port;
		}

		@Override
		public void onServerClosed() {
			closed = true;
		}
	}

	private static class Joiner implements MessageListener {
		final List<JoinResult> results = new CopyOnWriteArrayList<JoinResult>();
		volatile String host;

		@Override
		public void onMessage(JoinResult item) {
			results.add(item);
		}

		@Override
		public void onError(String host) {
			this.host = host;
		}

		@Override
		public void onConnect() {
		}
	}

	/**
	 * A person at a table, pressing its buttons as SinglePlayerGameTest does: ready, bid, play
	 * the hint (which passes when nothing beats), once a turn. The table's game screen updates
	 * as its render view would; its deal animation confirms the deal.
	 */
	public static class Person {
		private final GameLogic logic;
		private final GameScreen screen;
		private String handled;

		public Person(GameLogic logic, GameScreen screen) {
			this.logic = logic;
			this.screen = screen;
		}

		/** Takes the turn if one is due; true once the round is settled. */
		public boolean play() {
			screen.update();
			if (logic.getGameState().getPhase() == GamePhase.GAME_END) {
				return true;
			}
			ClientInfo me = logic.getHostInfo().getScoreBoard();
			if (me == null || me.state == null) {
				return false;
			}
			String turn = me.state + "/" + me.cardCount + "/"
					+ System.identityHashCode(logic.getGameState().getPlayedCards());
			if (turn.equals(handled)) {
				return false;
			}
			ButtonHandler buttons = logic.getButtonListener();
			switch (me.state) {
			case BEFORE_READY:
				buttons.onButtonClick(ButtonType.BTN_READY);
				break;
			case NEED_JIAO_SCORE:
				buttons.onButtonClick(ButtonType.BTN_JDZ);
				break;
			case NEED_LAND_SCORE:
				buttons.onButtonClick(ButtonType.BTN_BQ);
				break;
			case NEED_RESPONSE_CARDS:
			case NEED_SEND_OUT_CARDS:
			case DIZHU_NEED_SEND_FIRST_CARDS:
				buttons.onButtonClick(ButtonType.BTN_CUE);
				if (logic.getTableView().isReady()) {
					buttons.onButtonClick(ButtonType.BTN_SEND_CARD);
				}
				break;
			default:
				return false;
			}
			handled = turn;
			return false;
		}
	}

	private static class Seats extends EmptyClientListener {
		final List<PlayerRole> roles = new CopyOnWriteArrayList<PlayerRole>();
		final List<PlayerRole> removed = new CopyOnWriteArrayList<PlayerRole>();

		@Override
		public void onRoleAssigned(PlayerRole role) {
			roles.add(role);
		}

		@Override
		public void onRoleRemoved(PlayerRole role) {
			removed.add(role);
		}
	}
}
