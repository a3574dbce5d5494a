/*
 * Moves a parsed picture message onto the main thread and passes its playerImage part to
 * handleImage.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.proto.BroadcastMessage;

class ImageRunnable implements Runnable {
  final BroadcastManager manager;
  final BroadcastMessage message;

  ImageRunnable(BroadcastManager manager, BroadcastMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public void run() {
    manager.handleImage(message.playerImage);
  }
}
