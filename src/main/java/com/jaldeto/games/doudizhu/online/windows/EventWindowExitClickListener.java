/*
 * Click handler that leaves the online event window: it steps the shared GameController back to
 * the previous screen, then hides the event window it was built with.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class EventWindowExitClickListener implements View.OnClickListener {
    final OnlineEventWindow eventWindow;

    EventWindowExitClickListener(OnlineEventWindow eventWindow) {
        this.eventWindow = eventWindow;
    }

    @Override
    public void onClick(View view) {
        GameController.getInstance()
                .showPrevious();
        eventWindow.hideWindow();
    }
}
