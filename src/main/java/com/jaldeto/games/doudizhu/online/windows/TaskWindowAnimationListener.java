/*
 * Animation-end listener bound to one view: when the animation finishes, it passes that view, as
 * returned by getView, to the task window's removeTaskView.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.animation.Animator;
import android.view.View;

import com.jaldeto.games.doudizhu.online.views.AnimationEndListenerBase;

class TaskWindowAnimationListener extends AnimationEndListenerBase {
    final OnlineTaskWindow taskWindow;

    TaskWindowAnimationListener(OnlineTaskWindow taskWindow, View view) {
        super(view);
        this.taskWindow = taskWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        taskWindow.removeTaskView(getView());
    }
}
