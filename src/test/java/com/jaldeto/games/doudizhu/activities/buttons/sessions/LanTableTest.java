package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhu.multiplayer.ServerListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.wifi.ApGameController;
import com.jaldeto.games.net.client.ServerInfo;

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
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f;   // 127.0.0.1: the table is advertised at this address
		dhcp.netmask = 0x000000ff;
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);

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

	/**
	 * Hotspot joiners connect to the gateway on the fixed port 15673 (ApGameController), where
	 * ApMultiGame serves the table.
	 */
	@Test
	public void hotspotJoinerReachesTheTableAtTheFixedPort() throws Exception {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		GameLogic hostTable = new GameLogic(activity);
		GameLogic joinTable = new GameLogic(activity);
		pump = () -> {
			hostTable.consumeRedraw();
			joinTable.consumeRedraw();
		};
		ApMultiGame host = new ApMultiGame(activity, hostTable, new ApGameController(activity, hostTable));
		host.start();

		Joiner joined = new Joiner();
		ApGameLink link = new ApGameLink(activity, joinTable);
		ServerInfo gateway = new ServerInfo();
		gateway.ip = "127.0.0.1";
		gateway.port = 15673;
		link.setServer(gateway);
		link.setCallbacks(joined, new Seats());
		link.start();
		waitFor(() -> !joined.results.isEmpty());
		assertEquals(1, joined.results.get(0).result);

		link.stop();
		host.stop();
	}

	private Runnable pump;

	private interface Condition {
		boolean met();
	}

	private void waitFor(Condition condition) throws InterruptedException {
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
