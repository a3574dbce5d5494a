/*
 * Checks that the nano-protobuf GameMessage and its nested messages survive serialisation, both as
 * bytes and as length-framed messages between two ListenerSocketMessager ends on a loopback
 * socket. Two builders produce fixed messages: a player list with negative numbers, an empty
 * string and empty bytes, and a room state with card groups. Two assert helpers compare them field
 * by field, because nano messages are compared through their fields, not through equals. The
 * socket test shares one listener between both ends and reads its queue in arrival order.
 */
package com.jaldeto.games.doudizhu.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.jaldeto.games.socket.ListenerSocketMessager;
import com.jaldeto.games.socket.MessageListener;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages written by MessageNano read back equal, alone and framed over a loopback socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRoundTripTest {

    /**
     * Every player gets ready = true and the same nickname. Only the arguments vary from one
     * player to the next.
     */
    private static PlayerInfo player(int id, int level, String name, long timestamp, byte[] avatar) {
        PlayerInfo p = new PlayerInfo();
        p.id = id;
        p.level = level;
        p.name = name;
        p.ready = true;
        p.timestamp = timestamp;
        p.nickname = "player_id_host";
        p.avatar = avatar;
        return p;
    }

    private static GameMessage userList() {
        GameMessage msg = MessageFactory.create(11, 1102);
        msg.playerList = new PlayerList();
        // The first player has negative id and timestamp values and a non-empty avatar. The second
        // has an empty name and WireFormatNano.EMPTY_BYTES. Between them they cover non-default
        // values and values left at their defaults.
        msg.playerList.items = new PlayerInfo[] {
                player(-1, 2, "东家", -5000000000L, new byte[] {1, -2, 3}),
                player(7, -3, "", 0L, WireFormatNano.EMPTY_BYTES) };
        return msg;
    }

    private static GameMessage roomState() {
        GameMessage msg = MessageFactory.create(13, 1307);
        msg.roomState = new RoomState();
        msg.roomState.status = -7;
        // The second card group keeps its default cards, so the round trip must also give back an
        // empty or default cards array equal to the one sent.
        msg.roomState.players = new CardGroup[] { new CardGroup(), new CardGroup() };
        msg.roomState.players[0].type = 2;
        msg.roomState.players[0].cards = new byte[] {0x13, 0x2e, 0x4f};
        msg.roomState.players[1].type = -1;
        return msg;
    }

    /**
     * Checks the lengths first, so the loop never indexes past the shorter array.
     */
    private static void assertSamePlayers(PlayerInfo[] want, PlayerInfo[] got) {
        assertEquals(want.length, got.length);
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i].id, got[i].id);
            assertEquals(want[i].level, got[i].level);
            assertEquals(want[i].name, got[i].name);
            assertEquals(want[i].ready, got[i].ready);
            assertEquals(want[i].timestamp, got[i].timestamp);
            assertEquals(want[i].nickname, got[i].nickname);
            assertArrayEquals(want[i].avatar, got[i].avatar);
        }
    }

    private static void assertSameRoom(RoomState want, RoomState got) {
        assertEquals(want.status, got.status);
        assertEquals(want.players.length, got.players.length);
        for (int i = 0; i < want.players.length; i++) {
            assertEquals(want.players[i].type, got.players[i].type);
            assertArrayEquals(want.players[i].cards, got.players[i].cards);
        }
    }

    @Test
    public void nestedMessagesReadBackEqual() throws Exception {
        GameMessage users = userList();
        // mergeFrom into a new GameMessage reads the bytes back into fresh objects, so nothing is
        // shared with the message that was written.
        GameMessage back = MessageNano.mergeFrom(new GameMessage(), MessageNano.toByteArray(users));
        assertEquals(11, back.type);
        assertEquals(1102, back.code);
        assertSamePlayers(users.playerList.items, back.playerList.items);

        GameMessage room = roomState();
        back = MessageNano.mergeFrom(new GameMessage(), MessageNano.toByteArray(room));
        assertEquals(1307, back.code);
        assertSameRoom(room.roomState, back.roomState);

        // The default avatar is left out: one avatar byte costs tag, length and the byte.
        PlayerInfo bare = users.playerList.items[1];
        int withoutAvatar = MessageNano.toByteArray(bare).length;
        bare.avatar = new byte[] {9};
        // For example, if the bare message serialises to n bytes, a one-byte avatar makes it n +
        // 3: one tag byte, one length byte and the data byte.
        assertEquals(withoutAvatar + 3, MessageNano.toByteArray(bare).length);
    }

    @Test
    public void framesCrossLoopbackSocketInOrder() throws Exception {
        // A single queue shared by both ends, so messages and close events from either end arrive
        // in one order.
        final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
        MessageListener listener = new MessageListener() {
            @Override
            public void onReceive(Object message) {
                received.add(message);
            }

            @Override
            public void onClosed() {
                received.add("closed");
            }
        };
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 picks a free port and the backlog of 1 queues the client connect. That lets the
        // client socket be created before accept is called on this thread.
        try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
            Socket socket = new Socket(loopback, server.getLocalPort());
            ListenerSocketMessager host = new ListenerSocketMessager(server.accept(), "host");
            host.setListener(listener);
            ListenerSocketMessager peer = new ListenerSocketMessager(socket, "peer");
            peer.setListener(listener);

            // A frame that does not parse is dropped, and the link goes on.
            DataOutputStream raw = new DataOutputStream(socket.getOutputStream());
            // Writes a 4-byte big-endian length of 3, then exactly 3 bytes. The frame is complete,
            // so the host can still read the following frames in step, and only the parsing of its
            // content fails.
            raw.writeInt(3);
            raw.write(new byte[] {0x0a, 0x05, 0x01});
            raw.flush();
            GameMessage users = userList();
            GameMessage room = roomState();
            peer.send(users);
            peer.send(room);
            // The first GameMessage polled must be the player list, which shows that the bad frame
            // caused no onReceive. The five-second timeout makes a lost frame show up as null
            // instead of a hang.
            GameMessage first = (GameMessage) received.poll(5, TimeUnit.SECONDS);
            GameMessage second = (GameMessage) received.poll(5, TimeUnit.SECONDS);
            assertSamePlayers(users.playerList.items, first.playerList.items);
            assertSameRoom(room.roomState, second.roomState);

            // Both ends report the closed link.
            peer.disconnect();
            // Both ends call onClosed on the one shared listener, so two "closed" entries are
            // expected.
            assertEquals("closed", received.poll(5, TimeUnit.SECONDS));
            assertEquals("closed", received.poll(5, TimeUnit.SECONDS));
        }
    }
}
