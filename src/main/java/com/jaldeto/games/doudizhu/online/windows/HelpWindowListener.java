/*
 * Online event listener that replays the help window's show animation when a game starts and again
 * at each round beginning; other events keep the adapter's behaviour.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;

class HelpWindowListener extends OnlineEventAdapter {
    final OnlineHelpWindow helpWindow;

    HelpWindowListener(OnlineHelpWindow helpWindow) {
        this.helpWindow = helpWindow;
    }

    @Override
    public void onGameStart() {
        helpWindow.playShowAnimation();
    }

    @Override
    public void onRoundBegin() {
        helpWindow.playShowAnimation();
    }
}
