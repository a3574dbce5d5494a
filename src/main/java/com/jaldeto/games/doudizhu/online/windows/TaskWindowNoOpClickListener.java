/*
 * Click handler for the task window whose body is empty, so a click on its view starts no action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class TaskWindowNoOpClickListener implements View.OnClickListener {
    final OnlineTaskWindow taskWindow;

    TaskWindowNoOpClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
