/*
 * Receives hosting results and posts them onto the owner's handler, so CreateGameRunnable and
 * StopHostRunnable run on that handler's thread.
 */
package com.jaldeto.games.doudizhu.multiplayer;

class CreateGameCallback implements ServerListener {
  final MultiGameLogic owner;

  CreateGameCallback(MultiGameLogic owner) {
    this.owner = owner;
  }

  @Override
  public void onHostChanged(boolean success, String ip, int port) {
    owner.handler.post(new CreateGameRunnable(this, success, ip, port));
  }

  @Override
  public void onServerClosed() {
    owner.handler.post(new StopHostRunnable(this));
  }
}
