/*
 * Moves a parsed player message onto the main thread and passes its playerFrame part to
 * handlePlayer.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.proto.BroadcastMessage;

class PlayerRunnable implements Runnable {
  final BroadcastManager manager;
  final BroadcastMessage message;

  PlayerRunnable(BroadcastManager manager, BroadcastMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public void run() {
    manager.handlePlayer(message.playerFrame);
  }
}
