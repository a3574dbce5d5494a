/*
 * Handles a server network error on the handler's thread. While a screen transition runs or the
 * game screen is not showing, it only sets serverError for later; otherwise it shows the error
 * unless the game is already over.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ServerErrorChecker implements Runnable {
  final ServerEventCallback callback;

  ServerErrorChecker(ServerEventCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback.owner.screenManager.isBusy() || callback.owner.gameScreen != ScreenState.GAMING)
      callback.owner.serverError = true;
    else {
      if (!callback.owner.playerManager.isGameOver())
        callback.owner.postErrorMessage(R.string.message_box_server_error_network);
    }
  }
}
