/*
 * Operations the game screens use on a client: register a listener, start the transport, join a
 * group or Wi‑Fi game on a server, send messages and stop.
 */
package com.jaldeto.games.net.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;

public interface GameClientApi
{
    public void setListener(GameEventListener l);
    public void start();
    public void send(GameMessage msg);
    public void joinGroupGame(ServerInfo server,GroupJoinInfo info);
    public void joinWifiGame(ServerInfo server, WifiJoinInfo info);
    public void stop();
}
