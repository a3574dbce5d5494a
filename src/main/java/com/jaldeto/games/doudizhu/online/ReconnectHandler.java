/*
 * Runs reconnectOnline when it receives what 100, and ignores every other message. It handles
 * messages on the Looper it was bound to at construction.
 */
package com.jaldeto.games.doudizhu.online;

import android.os.Handler;
import android.os.Message;

class ReconnectHandler extends Handler {

    final OnlineGameLogic logic;

    ReconnectHandler(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            this.logic.reconnectOnline();
            break;
        default:
            break;
        }
    }
}
