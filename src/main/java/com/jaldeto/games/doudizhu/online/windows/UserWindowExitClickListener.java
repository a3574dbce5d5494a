/*
 * Handles the user window's exit click by stepping the shared GameController back to the previous
 * screen, then hiding the user window passed in.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class UserWindowExitClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    UserWindowExitClickListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance()
                .showPrevious();
        userWindow.hideWindow();
    }
}
