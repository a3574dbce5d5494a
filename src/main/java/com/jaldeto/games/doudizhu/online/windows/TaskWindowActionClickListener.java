/*
 * Click handler that makes the task window reset its animations whenever its view is clicked.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class TaskWindowActionClickListener implements View.OnClickListener {
    final OnlineTaskWindow taskWindow;

    TaskWindowActionClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onClick(View v) {
        taskWindow.resetAnimations();
    }
}
