/*
 * Last step of the task window's hide sequence: once the hide animation ends, the window's
 * animation visibility is set to INVISIBLE, which keeps layout space but draws nothing.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.animation.Animator;
import android.view.View;

import com.jaldeto.games.doudizhu.online.views.AnimationEndListenerBase;

class TaskWindowHideAnimationListener extends AnimationEndListenerBase {
    final OnlineTaskWindow taskWindow;

    TaskWindowHideAnimationListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        taskWindow.setAnimationVisibility(View.INVISIBLE);
    }
}
