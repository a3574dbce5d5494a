/*
 * Moves a parsed room message onto the main thread and passes its roomEvent part to handleServer.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.proto.BroadcastMessage;

class ServerRunnable implements Runnable {
  final BroadcastManager manager;
  final BroadcastMessage message;

  ServerRunnable(BroadcastManager manager, BroadcastMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public void run() {
    manager.handleServer(message.roomEvent);
  }
}
