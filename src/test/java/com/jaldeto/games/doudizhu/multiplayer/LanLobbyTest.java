package com.jaldeto.games.doudizhu.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.LanTableTest;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.AndroidClient;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.PlayerFrame;
import com.jaldeto.games.doudizhu.proto.RoomEvent;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.client.SocketClientConnector;
import com.jaldeto.games.wifi2.BroadcastSocket;
import com.jaldeto.games.wifi2.PeerMonitorListener;
import com.jaldeto.games.wifi2.WifiPeerMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Wi-Fi lobby as the app opens it, over real UDP on loopback: the broadcast address comes
 * from a DhcpInfo of 127.0.0.1/8, so every datagram goes to 127.255.255.255:5023. The other
 * device is the project's own BroadcastMessageSender sending from a loopback socket, and a
 * computer player of the project joining the hosted table over loopback TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class LanLobbyTest {
	/** The broadcast address stays on loopback; the table is advertised at 127.0.0.1. */
	public static void loopbackDhcp(Context context) {
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f;   // 127.0.0.1, as WifiManager stores it
		dhcp.gateway = 0x0100007f;
		dhcp.netmask = 0x000000ff;     // 255.0.0.0
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}

	/** The app from its start: the copy warning dismissed, LAN entry to the lobby. */
	public static StartActivity openLobby(boolean onWifi) {
		Context app = RuntimeEnvironment.getApplication();
		// Quick computer players; the first-use hints and the LAN info are marked as seen.
		UserPrefs.getPreferences(app).edit().putString("player_name", "Ann").putInt("cardspeed", 1)
				.putInt("hint_slide_card", 2).putInt("hint_setting", 2).putBoolean("choose_multi_info", true).commit();
		loopbackDhcp(app);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		loopbackDhcp(activity);
		if (onWifi) {
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
							0, true, NetworkInfo.State.CONNECTED));
		}
		idle(500);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				dialog.dismiss();
			}
		}
		activity.findViewById(R.id.start_game).performClick();
		idle(1000);
		activity.findViewById(R.id.choose_game_multi).performClick();
		idle(1000);
		return activity;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The table the app's game screen runs. */
	private static GameLogic table() throws Exception {
		Field field = GameScreenManager.class.getDeclaredField("gameContext");
		field.setAccessible(true);
		return (GameLogic) field.get(GameScreenManager.getInstance());
	}

	/** Waits for the app to enter its table (the assets load first). */
	public static void waitForTable() throws InterruptedException {
		waitFor(() -> GameScreenManager.getInstance().getCurrentState() == ScreenState.GAMING);
	}

	/** Plays every person at the table to the settlement. */
	public static void playRound(LanTableTest.Person... people) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 90000;
		boolean settled = false;
		while (!settled) {
			assertTrue("round did not settle in time", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(2);
			settled = true;
			for (LanTableTest.Person person : people) {
				settled &= person.play();
			}
		}
	}

	/** Leaves the table through the exit dialog, back to the lobby. */
	private static void leaveTable(StartActivity activity) {
		activity.onBackPressed();
		idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		idle(1000);
	}

	@Test
	public void peersChatAndAHostedRoundFromTheStartThenLeavingStopsDiscovery() throws Exception {
		StartActivity activity = openLobby(true);
		assertEquals(ScreenState.WIFI_MULTI_GAME, GameScreenManager.getInstance().getCurrentState());
		ViewGroup users = (ViewGroup) activity.findViewById(R.id.multi_game_online_user_list);
		waitFor(() -> users.getChildCount() == 1);
		assertEquals("Ann", ((TextView) users.getChildAt(0).findViewById(R.id.online_user_name)).getText().toString());
		Thread.sleep(300);   // the lobby's socket opens on its own thread

		// Another device on this machine: its player, a chat line and its table.
		final InetAddress broadcast = BroadcastSocket.getBroadcastAddress(activity.getApplicationContext());
		assertEquals("127.255.255.255", broadcast.getHostAddress());
		DatagramSocket peerSocket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		peerSocket.setBroadcast(true);
		BroadcastMessageSender peer = new BroadcastMessageSender(data -> {
			try {
				peerSocket.send(new DatagramPacket(data, data.length, broadcast, 5023));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		PlayerSlot bob = new PlayerSlot();
		bob.occupied = true;
		bob.userId = "peer-device";
		bob.nickname = "Bob";
		PlayerFrame frame = MessageConverter.toPlayerFrame(bob);
		frame.messageId = 10001;
		peer.sendSimplePlayer(frame);
		PlayerInfo peerTable = new PlayerInfo();
		peerTable.nickname = "127.0.0.1";
		peerTable.rank = 15800;
		peerTable.items = new ArrayList<PlayerSlot>();
		peerTable.items.add(bob);
		RoomEvent room = MessageConverter.toGameInfoMessage(bob, peerTable);
		room.messageId = 1;
		peer.sendGameInfo(room);
		ViewGroup tables = (ViewGroup) activity.findViewById(R.id.multi_game_game_list);
		waitFor(() -> users.getChildCount() == 2 && tables.getChildCount() == 2);
		assertEquals("Bob", ((TextView) users.getChildAt(1).findViewById(R.id.online_user_name)).getText().toString());

		PlayerData talk = new PlayerData();
		talk.player = MessageConverter.toSimpleMessage(bob);
		talk.messageId = 1;
		talk.text = "hello";
		talk.predefinedIndex = -1;
		peer.sendOption(talk);
		waitFor(() -> bubbleText() != null);
		assertEquals("hello", bubbleText());
		assertEquals(1, BroadcastManager.getInstance().getGameCallback().getMessages().size());
		// The person answers with a preset: two bubbles show while the lobby is left below.
		activity.findViewById(R.id.multi_game_btn_user_talk).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.image_emoji_2).performClick();
		waitFor(() -> bubbleText() != null);
		peer.cancelAll();
		peerSocket.close();

		// Hosting: the app's table is advertised at its loopback address; a computer player of
		// another device joins it over TCP, the host fills the last seat with its own.
		activity.findViewById(R.id.multi_game_create_game).performClick();
		waitForTable();
		BroadcastManager lobby = (BroadcastManager) BroadcastManager.getInstance();
		waitFor(() -> lobby.hostedServer != null);
		RoomEvent advert = MessageConverter.toGameInfoMessage(lobby.localPlayer, lobby.hostedServer);
		assertEquals("127.0.0.1", advert.ip);
		ServerInfo server = new ServerInfo();
		server.ip = advert.ip;
		server.port = advert.port;
		GroupJoinInfo join = new GroupJoinInfo();
		join.status = 1;
		join.chairId = -1;
		join.name = "Cid";
		join.nickname = "peer-device";
		AndroidClient joiner = new AndroidClient(new GameClient(new SocketClientConnector(), GameMode.WIFI_JOIN_GAME), 1);
		joiner.start(server, join);
		GameLogic table = table();
		waitFor(() -> lobby.hostedServer.items.size() == 2);
		table.getButtonListener().onButtonClick(ButtonType.BTN_ADD_ANDROID);

		long before = UserPrefs.getPreferences(activity).getLong("score", 1000);
		playRound(new LanTableTest.Person(table, GameScreenManager.getInstance().getGameEngine()));
		assertNotEquals(before, table.getHostInfo().getScoreBoard().coins);
		joiner.stop();

		// Back in the lobby the table is no longer advertised; leaving the lobby closes its
		// socket, so the port is free again.
		leaveTable(activity);
		assertEquals(ScreenState.WIFI_MULTI_GAME, GameScreenManager.getInstance().getCurrentState());
		waitFor(() -> lobby.hostedServer == null);
		activity.onBackPressed();
		idle(1000);
		assertEquals(ScreenState.CHOOSE_GAME, GameScreenManager.getInstance().getCurrentState());
		waitFor(() -> {
			try (DatagramSocket again = new DatagramSocket(5023)) {
				return true;
			} catch (Exception busy) {
				return false;
			}
		});
	}

	/** The lobby left and opened again at once, while the old discovery thread is still busy. */
	@Test
	public void discoveryStoppedAndStartedAtOnceStillHearsPeers() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		loopbackDhcp(app);
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		PeerMonitorListener listener = new PeerMonitorListener() {
			@Override
			public void onMessage(byte[] message) {
				heard.add(new String(message));
			}

			@Override
			public void onNetworkError() {
			}
		};
		WifiPeerMonitor discovery = new WifiPeerMonitor();
		discovery.start(app, listener);
		Field handler = WifiPeerMonitor.class.getDeclaredField("handler");
		handler.setAccessible(true);
		CountDownLatch busy = new CountDownLatch(1);
		((Handler) handler.get(discovery)).post(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		discovery.stop();
		discovery.start(app, listener);
		busy.countDown();
		Thread.sleep(500);
		// its own broadcast comes back over loopback
		discovery.send("hello".getBytes());
		assertEquals("hello", heard.poll(5, TimeUnit.SECONDS));
		discovery.stop();
	}

	private static String bubbleText() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup == null || !popup.isShowing()) {
			return null;
		}
		return ((TextView) popup.getContentView().findViewById(R.id.user_talk_bubble_text_message)).getText().toString();
	}

	public interface Condition {
		boolean met();
	}

	/** Waits, updating the game screen at the table as its render view would. */
	public static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.met(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (GameScreenManager.getInstance().getCurrentState() == ScreenState.GAMING) {
				GameScreenManager.getInstance().getGameEngine().update();
			}
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.met());
	}
}
