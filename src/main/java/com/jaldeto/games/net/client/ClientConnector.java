/*
 * Transport behind GameClient, which sets the callback in its constructor; start prepares the
 * handler that incoming events need, so it must run before connect, send and stop.
 */
package com.jaldeto.games.net.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface ClientConnector
{
    public void setCallback(ClientCallback callback);
    public void start();
    public void connect(ServerInfo server);
    public void send(GameMessage msg);
    public void stop();
}
