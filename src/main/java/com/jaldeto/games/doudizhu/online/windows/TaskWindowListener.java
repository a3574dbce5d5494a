/*
 * Online event listener that keeps the task window current: timeouts, game over, dealt cards,
 * pause, resume and disconnects each trigger a task refresh, while a settlement starts the reward
 * animation.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.PropStack;

class TaskWindowListener extends OnlineEventAdapter {
    final OnlineTaskWindow taskWindow;

    TaskWindowListener(OnlineTaskWindow taskWindow) {
        this.taskWindow = taskWindow;
    }

    @Override
    public void onTimeout() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onGameOver() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onCardsDealt() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onPause() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onResume() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onDisconnect() {
        taskWindow.refreshTasks();
    }

    @Override
    public void onSettlement(int seat, long money, PropStack[] props) {
        // The settlement's seat, money amount and props are passed through unchanged.
        taskWindow.playRewardAnimation(seat, money, props);
    }
}
