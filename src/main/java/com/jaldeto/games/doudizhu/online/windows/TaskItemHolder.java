/*
 * Per-row holder for the task window; the primary and secondary click listeners read taskState's
 * status and taskId from the holder stored as a row's tag, beside the basic, personal and step
 * task messages.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineTaskState;
import com.jaldeto.games.doudizhu.online.message.RespBasicTaskList;
import com.jaldeto.games.doudizhu.online.message.RespPersonalTaskList;
import com.jaldeto.games.doudizhu.online.message.RespStepTaskList;

public class TaskItemHolder {
    final OnlineTaskWindow taskWindow;

    RespBasicTaskList taskModel;
    OnlineTaskState taskState;
    RespPersonalTaskList taskReward;
    RespStepTaskList taskStatus;

    public TaskItemHolder(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }
}
