/*
 * Moves a parsed chat message onto the main thread and passes its playerData part to handleTalk.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.proto.BroadcastMessage;

class TalkRunnable implements Runnable {
  final BroadcastManager manager;
  final BroadcastMessage message;

  TalkRunnable(BroadcastManager manager, BroadcastMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public void run() {
    manager.handleTalk(message.playerData);
  }
}
