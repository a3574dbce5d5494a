/*
 * Base listener that binds to an OnlineGameLogic, caching its room and socket at construction, and
 * provides debug logging and a guarded send path. onMessage is empty here, so received packets are
 * ignored unless a subclass overrides it. Outgoing packets go through send, which checks canSend
 * and needs a socket.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.RequestResultListener;
import com.jaldeto.games.doudizhu.online.net.SocketConnector;

public class MessageHandler implements RequestResultListener {
    public OnlineGameLogic connection = null;
    public OnlineGameState room = null;
    public SocketConnector listener = null;

    @Override
    public void onMessage(int messageId, int packetLength, byte[] packetBody) {
    }

    /**
     * With a null logic, all three fields stay null, and send then silently drops every packet.
     */
    public MessageHandler(OnlineGameLogic logic) {
        if (logic != null) {
            this.connection = logic;
            this.room = logic.getRoom();
            this.listener = logic.getSocket();
        }
    }

    /**
     * Both log helpers call packet.getName() only when debugging is enabled, so a null packet
     * fails only in that case.
     */
    public void logReceived(String tag, MessagePacket packet) {
        if (DebugConfig.enabled) {
            Log.d(tag, "OnMessageHandler(" + packet.getName() + ")");
        }

    }

    public void logSent(String tag, MessagePacket packet) {
        if (DebugConfig.enabled) {
            Log.d(tag, "SendMessage(" + packet.getName() + ")");
        }

    }

    public void send(MessagePacket packet, int sendMode) {
        if (this.canSend() && this.listener != null) {
            this.listener.send(packet, sendMode);
        }

    }

    /**
     * Always returns true in this class. Because it is public and non-final, an override can hold
     * back sends.
     */
    public boolean canSend() {
        return true;
    }
}
