/*
 * Handles the help window's exit click by stepping the shared GameController back to the previous
 * screen and then hiding the help window passed in.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class HelpWindowExitClickListener implements View.OnClickListener {
    final OnlineHelpWindow helpWindow;

    HelpWindowExitClickListener(OnlineHelpWindow helpWindow) {
        this.helpWindow = helpWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance()
                .showPrevious();
        helpWindow.hideWindow();
    }
}
