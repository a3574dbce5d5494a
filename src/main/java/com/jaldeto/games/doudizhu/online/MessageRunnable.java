/*
 * Deferred task that carries a message text and a button mask. When run, it opens
 * OnlineGameLogic's message box with them; postMessageRes builds it and hands it off.
 */
package com.jaldeto.games.doudizhu.online;

import android.content.Context;

class MessageRunnable implements Runnable {

    final OnlineGameLogic logic;
    Context context;
    String message;
    int resId;

    public MessageRunnable(OnlineGameLogic onlineGameLogic, Context context, String message, int buttons) {
        this.logic = onlineGameLogic;
        this.context = context;
        this.message = message;
        this.resId = buttons;
    }

    @Override
    public void run() {
        logic.showMessageBox(message, resId);
    }
}
