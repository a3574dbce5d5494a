package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.proto.GameMessage;

/**
 * Hands the table client's requests to the logic, which turns them into table packets.
 */
class RoomMessageForwarder implements PacketListener {

    final OnlineGameLogic logic;

    RoomMessageForwarder(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void onPacket(GameMessage message) {
        logic.dispatchPacket(message);
    }
}
