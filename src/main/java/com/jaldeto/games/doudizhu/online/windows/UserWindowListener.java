/*
 * Online event listener that replays the user window's show animation when a game starts and again
 * at each round beginning.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;

class UserWindowListener extends OnlineEventAdapter {
    final OnlineUserWindow userWindow;

    UserWindowListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onGameStart() {
        userWindow.playShowAnimation();
    }

    @Override
    public void onRoundBegin() {
        userWindow.playShowAnimation();
    }
}
