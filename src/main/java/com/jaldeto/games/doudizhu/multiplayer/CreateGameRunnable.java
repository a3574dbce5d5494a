/*
 * Applies the outcome of creating a game on the handler's thread.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class CreateGameRunnable implements Runnable {
  final CreateGameCallback callback;
  final boolean success;
  final String ip;
  final int port;

  CreateGameRunnable(CreateGameCallback callback, boolean success, String ip, int port) {
    this.callback = callback;
    this.success = success;
    this.ip = ip;
    this.port = port;
  }

  @Override
  public void run() {
    if (!success) {
      // A failure is shown at once only while no screen transition runs and the wifi multi-game
      // screen is up; otherwise createError records it for later.
      if (!callback.owner.screenManager.isBusy() &&
              callback.owner.gameScreen == ScreenState.WIFI_MULTI_GAME) {
        callback.owner.postErrorMessage(R.string.message_box_create_game_error);
      } else {
        callback.owner.createError = true;
      }
    } else {
      // On success the screen hosts at the given address, and its player listener becomes the
      // owner's listener.
      callback.owner.screen.hostGame(ip, port);
      callback.owner.listener = callback.owner.screen.getPlayerListener();
    }
  }
}
