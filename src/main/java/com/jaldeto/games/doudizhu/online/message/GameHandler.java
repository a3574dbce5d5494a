/*
 * Android Handler that turns message code 100 into a heartbeat call on its owner, then lets the
 * base Handler process the message as usual.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
  final OnlineMessageHandler owner;

  GameHandler(OnlineMessageHandler owner) {
    this.owner = owner;

  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == 100) {
      this.owner.sendHeartbeat();
    }

    super.handleMessage(message);
  }
}
