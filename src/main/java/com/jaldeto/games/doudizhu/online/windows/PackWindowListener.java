/*
 * Online event listener that replays the pack window's show animation when a single prop or a
 * batch of props is updated and when the table is reset.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.PropStack;

class PackWindowListener extends OnlineEventAdapter {
    final OnlinePackWindow packWindow;

    PackWindowListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    @Override
    public void onPropUpdated(PropStack prop) {
        packWindow.playShowAnimation();
    }

    @Override
    public void onPropsUpdated(PropStack[] props) {
        packWindow.playShowAnimation();
    }

    @Override
    public void onTableReset() {
        packWindow.playShowAnimation();
    }
}
