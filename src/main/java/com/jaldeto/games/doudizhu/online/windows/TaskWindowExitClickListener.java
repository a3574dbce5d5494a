/*
 * Handles the task window's exit click by stepping the shared GameController back to the previous
 * screen, then hiding the task window passed in.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class TaskWindowExitClickListener implements View.OnClickListener {
    final OnlineTaskWindow taskWindow;

    TaskWindowExitClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance()
                .showPrevious();
        taskWindow.hideWindow();
    }
}
