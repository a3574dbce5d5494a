/*
 * Events GameClient raises after decoding server messages: join outcome, players joining or
 * leaving, disconnection, multiplier data, and type-13 messages passed through.
 */
package com.jaldeto.games.net.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.JoinResult;

public interface GameEventListener
{
    public void onJoinResult(JoinResult v);
    public void onUserJoined(PlayerInfo info);
    public void onUserLeft(int id);
    public void onDisconnected();
    public void onGameData(Multiplier data);
    public void onMessage(GameMessage p);
}
