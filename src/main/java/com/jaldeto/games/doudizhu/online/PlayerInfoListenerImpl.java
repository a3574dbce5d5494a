package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.online.message.PlayerInfoPacket;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;

/**
 * Tells the table client who sits where: room players become the client's PlayerInfo, keyed by
 * their numeric id, with the chair in level and the coins in timestamp.
 */
class PlayerInfoListenerImpl implements PlayerEventListener {

    final OnlineGameLogic logic;

    PlayerInfoListenerImpl(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    private void seat(PlayerInfoPacket packet) {
        // Without a table client (still in the lobby) there is nobody to tell; a player
        // standing up (seat 0xFF) is not seated.
        if (logic.connection == null) {
            return;
        }
        if (packet.seatId < 0 || packet.seatId > 2) {
            logic.connection.onUserLeft(packet.numId);
            return;
        }
        PlayerInfo info = new PlayerInfo();
        info.id = packet.numId;
        info.level = packet.seatId;
        info.name = packet.nickname;
        info.timestamp = packet.scoreRange;
        logic.connection.onUserJoined(info);
    }

    @Override
    public void onPlayerJoined(PlayerInfoPacket packet) {
        seat(packet);
    }

    @Override
    public void onPlayerLeft(PlayerInfoPacket packet) {
        seat(packet);
    }

    /**
     * A player already in that chair only has new coins (after a settlement): seating it again
     * would set the table's end-of-round states back to ready.
     */
    @Override
    public void onPlayerChanged(PlayerInfoPacket packet) {
        ClientInfo seated = logic.callback == null ? null : logic.callback.getClientInfoManager().getSeat(packet.seatId);
        if (seated != null && seated.userId == packet.numId) {
            seated.coins = packet.scoreRange;
        } else {
            seat(packet);
        }
    }
}
