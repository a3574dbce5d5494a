/*
 * Timer task whose run only posts message code 100 to the owner's heartbeatHandler, so the Timer
 * thread does no heartbeat work itself.
 */
package com.jaldeto.games.doudizhu.online.message;

import java.util.TimerTask;

class HeartbeatTask2 extends TimerTask {
  final OnlineMessageHandler owner;

  HeartbeatTask2(OnlineMessageHandler owner) {
    this.owner = owner;

  }

  @Override
  public void run() {
    this.owner.heartbeatHandler.sendEmptyMessage(100);
  }
}
