/*
 * Click handler for a task row's primary action that calls connectDefault on the online controller
 * held by GameScreenManager when the clicked task's state has status 0.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

public class TaskWindowPrimaryClickListener implements View.OnClickListener {
    final OnlineTaskWindow taskWindow;

    public TaskWindowPrimaryClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        onlineController.getRoom();

        // The TaskItemHolder is read from the view's tag; untagged views and any status other than
        // 0 do nothing, and a holder without taskState fails.
        TaskItemHolder item = (TaskItemHolder) v.getTag();
        if (item != null) {
            if (item.taskState.status == 0) {
                onlineController.connectDefault();
            }
        }
    }
}
