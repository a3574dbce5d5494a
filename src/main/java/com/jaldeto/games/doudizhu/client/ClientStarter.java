/*
 * Runs on the client's handler thread. It starts the connection, notifies each game-event observer
 * with the server IP through onError when the server is not local, and only then joins the group
 * game with the stored join info.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.net.client.ServerInfo;

import java.util.ArrayList;

class ClientStarter implements Runnable {
  final PlayerClient owner;
  final ServerInfo serverInfo;
  final GroupJoinInfo joinInfo;

  ClientStarter(PlayerClient owner, ServerInfo serverInfo,
                GroupJoinInfo joinInfo) {
    this.owner = owner;
    this.serverInfo = serverInfo;
    this.joinInfo = joinInfo;
  }

  @Override
  public void run() {
    owner.connection.start();
    if (!this.serverInfo.local) {
      for (MessageListener listener : (ArrayList<MessageListener>) owner.gameEventObservers) {
        listener.onError(this.serverInfo.ip);
      }
    }
    owner.connection.joinGroupGame(serverInfo, joinInfo);
  }
}
