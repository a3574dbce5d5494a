/*
 * When an animation ends, posts message 100 to the task window's handler, where TaskWindowHandler
 * later starts the hide animation outside this callback.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.animation.Animator;

import com.jaldeto.games.doudizhu.online.views.AnimationEndListenerBase;

class TaskWindowDelayedRefreshListener extends AnimationEndListenerBase {
    final OnlineTaskWindow taskWindow;

    TaskWindowDelayedRefreshListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The code must match the one TaskWindowHandler checks, or the message is ignored.
        taskWindow.handler.sendEmptyMessage(100);
    }
}
