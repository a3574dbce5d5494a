package com.jaldeto.games.doudizhu.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.PlayerFrame;
import com.jaldeto.games.doudizhu.proto.RoomEvent;
import com.jaldeto.games.wifi2.BroadcastSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi lobby over real UDP on loopback: the broadcast address comes from a DhcpInfo of
 * 127.0.0.1/8, so every datagram goes to 127.255.255.255:5023. The other device is the project's
 * own BroadcastMessageSender sending from a loopback socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanLobbyTest {
	private Context context;
	private GameManager lobby;
	private final Screen screen = new Screen();
	private DatagramSocket peerSocket;
	private BroadcastMessageSender peer;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f;   // 127.0.0.1, as WifiManager stores it
		dhcp.netmask = 0x000000ff;     // 255.0.0.0
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		UserImageCache.initIconSizes(context);

		final InetAddress broadcast = BroadcastSocket.getBroadcastAddress(context);
		assertEquals("127.255.255.255", broadcast.getHostAddress());
		peerSocket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		peerSocket.setBroadcast(true);
		peer = new BroadcastMessageSender(data -> {
			try {
				peerSocket.send(new DatagramPacket(data, data.length, broadcast, 5023));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		BroadcastManager.init(context);
		lobby = BroadcastManager.getInstance();
		lobby.setListener(screen);
		lobby.startMultiGame();
	}

	@After
	public void tearDown() {
		peer.cancelAll();
		peerSocket.close();
	}

	@Test
	public void peerOnLoopbackIsListedWithItsChatAndItsTable() throws Exception {
		assertEquals("the own player is shown first", lobby.getLocalPlayer(), screen.players.get(0));
		Thread.sleep(300);   // the lobby's socket opens on its own thread

		PlayerSlot bob = new PlayerSlot();
		bob.occupied = true;
		bob.userId = "peer-device";
		bob.nickname = "Bob";
		PlayerFrame frame = MessageConverter.toPlayerFrame(bob);
		frame.messageId = 10001;
		peer.sendSimplePlayer(frame);
		PlayerData talk = new PlayerData();
		talk.player = MessageConverter.toSimpleMessage(bob);
		talk.messageId = 1;
		talk.text = "hello";
		talk.predefinedIndex = -1;
		peer.sendOption(talk);
		PlayerInfo table = new PlayerInfo();
		table.nickname = "127.0.0.1";
		table.rank = 15800;
		table.items = new ArrayList<PlayerSlot>();
		table.items.add(bob);
		RoomEvent room = MessageConverter.toGameInfoMessage(bob, table);
		room.messageId = 1;
		peer.sendGameInfo(room);

		waitFor(() -> lobby.getPlayer("peer-device") != null && !screen.chats.isEmpty() && !screen.rooms.isEmpty());
		assertEquals("Bob", lobby.getPlayer("peer-device").nickname);
		assertEquals("hello", screen.chats.get(0).text);
		List<UserInfo> log = lobby.getGameCallback().getMessages();
		assertEquals("hello", log.get(0).signature);
		RoomEvent seen = screen.rooms.get(0);
		assertTrue(seen.hasPlayer);
		assertEquals("127.0.0.1", seen.ip);
		assertEquals(15800, seen.port);
		assertEquals(1, screen.chats.size());   // resends of the same message are dropped

		// Leaving the lobby closes its socket, so the port is free again.
		lobby.close();
		waitFor(() -> {
			try (DatagramSocket again = new DatagramSocket(5023)) {
				return true;
			} catch (Exception busy) {
				return false;
			}
		});
	}

	private interface Condition {
		boolean met();
	}

	private static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.met(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.met());
	}

	/** Stands for MultiGameScreen, recording what the lobby reports. */
	private static class Screen implements PlayerUpdateListener {
		final List<PlayerSlot> players = new ArrayList<PlayerSlot>();
		final List<PlayerData> chats = new ArrayList<PlayerData>();
		final List<RoomEvent> rooms = new ArrayList<RoomEvent>();

		@Override
		public void onPlayerUpdated(PlayerSlot player) {
			players.add(player);
		}

		@Override
		public void onOptionUpdated(PlayerData option) {
			chats.add(option);
		}

		@Override
		public void onRoomUpdated(String username, RoomEvent info, PlayerSlot[] slots) {
			rooms.add(info);
		}
	}
}
