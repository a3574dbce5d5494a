/*
 * Handles the pack window's exit click by stepping the shared GameController back to the previous
 * screen, then hiding the pack window passed in.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class PackWindowExitClickListener implements View.OnClickListener {
    final OnlinePackWindow packWindow;

    PackWindowExitClickListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance()
                .showPrevious();
        packWindow.hideWindow();
    }
}
