/*
 * Events a connector reports to its owner: connection opened, failed or closed, and each received
 * message.
 */
package com.jaldeto.games.net.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface ClientCallback{
    public void onConnected();
    public void onConnectFailed();
    public void onDisconnected();
    public void onMessage(GameMessage p);
}
