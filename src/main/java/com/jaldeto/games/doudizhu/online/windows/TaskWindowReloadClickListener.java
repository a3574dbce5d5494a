/*
 * ViewActions subclass whose cancel callback asks the task window to refresh its tasks.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.online.views.ViewActions;

class TaskWindowReloadClickListener extends ViewActions {
    final OnlineTaskWindow taskWindow;

    TaskWindowReloadClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onCancel(View v) {
        taskWindow.refreshTasks();
    }
}
