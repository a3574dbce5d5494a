package com.jaldeto.games.doudizhu.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldeto.games.doudizhu.online.message.EncryptVer;
import com.jaldeto.games.doudizhu.online.message.PlayerConnect;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhu.online.message.ReqDispatchRoom;
import com.jaldeto.games.doudizhu.online.message.ReqKey;
import com.jaldeto.games.doudizhu.online.message.ReqList;
import com.jaldeto.games.doudizhu.online.message.ReqPlayerCount;
import com.jaldeto.games.doudizhu.online.message.ReqUseProp;
import com.jaldeto.games.doudizhu.online.message.RespDispatchRoom;
import com.jaldeto.games.doudizhu.online.message.RespKey;
import com.jaldeto.games.doudizhu.online.message.RespPlayerCount;
import com.jaldeto.games.doudizhu.online.message.RespPlazaList;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.doudizhu.online.message.RespUseProp;
import com.jaldeto.games.doudizhu.online.message.UsePropMessage;
import com.jaldeto.games.doudizhu.online.net.AesCipher;
import com.jaldeto.games.doudizhu.online.net.ConnectionListener;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;
import com.jaldeto.games.doudizhu.online.net.SocketConnector;
import com.jaldeto.games.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The online socket layer and packet codec against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineProtocolTest {

	private StandInServer server;
	private SocketConnector socket;
	/** Last body received per message id. */
	private final Map<Integer, byte[]> received = new HashMap<>();
	private boolean connected;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer();
		server.start(0);
		socket = new SocketConnector("test");
		socket.addDataListener((id, context, body) -> received.put(id, body));
		socket.addConnectionListener(new ConnectionListener() {
			@Override public void onConnectPending() {}
			@Override public void onConnected() { connected = true; }
			@Override public void onConnectFailed() {}
			@Override public void onDisconnected() { connected = false; }
		});
	}

	@After
	public void stopServer() throws Exception {
		socket.disconnect();
		server.stop();
	}

	private static PacketReader reader(byte[] body) {
		return new PacketReader(new ByteArrayInputStream(body));
	}

	/** Runs the main looper until a packet with this id has arrived. */
	private byte[] await(int id) throws InterruptedException {
		for (int i = 0; i < 500 && !received.containsKey(id); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no packet " + id, received.containsKey(id));
		return received.remove(id);
	}

	private void send(MessagePacket packet) {
		socket.send(packet, 0);
	}

	/** Connect, version check, key swap and login as OnlineMessageHandler runs them. */
	private PlayerData login(String device, String name) throws Exception {
		socket.connect("127.0.0.1", server.getPort());
		for (int i = 0; i < 500 && !connected; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(connected);
		EncryptVer ver = new EncryptVer();
		ver.version = 1;
		send(ver);
		await(1);
		send(new ReqKey());
		RespKey key = new RespKey(reader(await(12)));
		assertEquals(16, key.keyLength);
		socket.setKey(key.key, key.keyLength);
		PlayerConnect connect = new PlayerConnect();
		connect.userId = 1;
		connect.model = device;
		connect.osVersion = name;
		send(connect);
		return new PlayerData(reader(await(12002)));
	}

	@Test
	public void loginAndLobbyRoundTrip() throws Exception {
		PlayerData player = login("device-1", "张三");
		assertEquals(0, player.flag);
		assertEquals(1, player.userId);
		assertEquals("张三", player.headUrl);
		assertEquals(5000, player.coins);

		send(new ReqList());
		RespPlazaList plazas = new RespPlazaList(reader(await(12010)));
		assertEquals(3, plazas.count);
		await(12012);

		// plaza counts, a used prop, and a dispatch the player's coins allow and one they don't
		ReqPlayerCount count = new ReqPlayerCount();
		count.type = 1;
		count.page = plazas.plazas[0].plazaId;
		send(count);
		RespPlayerCount players = new RespPlayerCount(reader(await(12005)));
		assertEquals(1, players.status);
		assertEquals(plazas.plazas[0].plazaId, players.playerCount);

		ReqUseProp use = new ReqUseProp();
		use.propId = 7;
		use.type = 30001;
		send(use);
		RespUseProp used = new RespUseProp(reader(await(12041)));
		assertEquals(7, used.propId);
		assertEquals(0, used.resultCode);
		send(use);
		used = new RespUseProp(reader(await(12041)));
		assertEquals(1, used.resultCode);		// the one day card is gone

		ReqDispatchRoom dispatch = new ReqDispatchRoom();
		dispatch.areaId = plazas.plazas[0].plazaId;
		send(dispatch);
		RespDispatchRoom room = new RespDispatchRoom(reader(await(12007)));
		assertEquals(0, room.status);
		assertTrue(room.roomId != 0);
		dispatch.areaId = plazas.plazas[2].plazaId;
		send(dispatch);
		assertEquals(3, new RespDispatchRoom(reader(await(12007))).status);
	}

	@Test
	public void sameDeviceKeepsItsAccount() throws Exception {
		PlayerData first = login("device-2", "李四");
		socket.disconnect();
		socket = new SocketConnector("test2");
		socket.addDataListener((id, context, body) -> received.put(id, body));
		connected = false;
		socket.addConnectionListener(new ConnectionListener() {
			@Override public void onConnectPending() {}
			@Override public void onConnected() { connected = true; }
			@Override public void onConnectFailed() {}
			@Override public void onDisconnected() {}
		});
		PlayerData again = login("device-2", "别的名字");
		assertEquals(first.type, again.type);
		assertEquals("李四", again.headUrl);
	}

	@Test
	public void bodiesSurviveCipherAndCodec() throws Exception {
		// a GBK string through the writer, the default key and back through a response class
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PacketWriter w = new PacketWriter(bytes);
		w.writeInt(9);
		w.writeInt(2);
		w.writeByte(1);
		w.writeInt(1250);
		w.writeString("记牌器");
		w.writeString("p1");
		w.writeString("0");
		w.writeString(null);
		byte[] plain = bytes.toByteArray();
		AesCipher sender = new AesCipher();
		byte[] wire = sender.encrypt(plain, 0, plain.length);
		assertEquals(plain.length, wire.length);
		assertFalse(java.util.Arrays.equals(plain, wire));
		// every packet starts again from the IV
		assertArrayEquals(wire, sender.encrypt(plain, 0, plain.length));
		RespStoreList item = new RespStoreList(reader(new AesCipher().decrypt(wire, 0, wire.length)));
		assertEquals(2, item.pageIndex);
		assertEquals(1250, item.storeType);
		assertEquals("记牌器", item.name);
		assertEquals("", item.priceText);

		// after a key swap the old key no longer reads the body
		AesCipher swapped = new AesCipher();
		byte[] key = "0123456789abcdef".getBytes("US-ASCII");
		swapped.initWithKey(key, 0, 16);
		byte[] wire2 = swapped.encrypt(plain, 0, plain.length);
		assertFalse(java.util.Arrays.equals(wire, wire2));
		AesCipher receiver = new AesCipher();
		receiver.initWithKey(key, 0, 16);
		assertArrayEquals(plain, receiver.decrypt(wire2, 0, wire2.length));

		// the table's use-prop request carries its body
		UsePropMessage prop = new UsePropMessage();
		prop.propId = 30001;
		prop.target = 2;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		prop.writeTo(new PacketWriter(out));
		UsePropMessage back = new UsePropMessage(reader(out.toByteArray()));
		assertEquals(30001, back.propId);
		assertEquals(2, back.target);
	}
}
