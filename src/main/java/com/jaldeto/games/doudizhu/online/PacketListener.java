/*
 * Single callback through which a GameMessage is handed to a listener.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface PacketListener {

    public void onPacket(GameMessage message);

}
