/*
 * Runs when the hosted server closes: drops the owner's player listener, then stops hosting on the
 * screen.
 */
package com.jaldeto.games.doudizhu.multiplayer;

class StopHostRunnable implements Runnable {
  final CreateGameCallback callback;

  StopHostRunnable(CreateGameCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.owner.listener = null;
    callback.owner.screen.stopHosting();
  }
}
