/*
 * Click handler for a task row's secondary action: when the task's state has status 1, it sends a
 * task request for that task's id, with true as the flag, through the online controller's message
 * sender.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

public class TaskWindowSecondaryClickListener implements View.OnClickListener {
    final OnlineTaskWindow taskWindow;

    public TaskWindowSecondaryClickListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        onlineController.getRoom();

        // Views without a tag and tasks in any other status send nothing; a holder must have
        // taskState set.
        TaskItemHolder item = (TaskItemHolder) v.getTag();
        if (item != null) {
            if (item.taskState.status == 1) {
                onlineController.messageSender.sendTaskRequest(item.taskState.taskId, true);
            }
        }
    }
}
