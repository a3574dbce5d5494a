/*
 * Handler for the task window that starts its hide animation on message 100 and ignores every
 * other message code.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.os.Handler;
import android.os.Message;

class TaskWindowHandler extends Handler {
    final OnlineTaskWindow taskWindow;

    TaskWindowHandler(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            taskWindow.playHideAnimation();
        }
    }
}
