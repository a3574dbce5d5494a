/*
 * Handles the mail window's exit click by stepping the shared GameController back to the previous
 * screen, then hiding the mail window passed in.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class MailWindowExitClickListener implements View.OnClickListener {
    final OnlineMailWindow mailWindow;

    MailWindowExitClickListener(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance()
                .showPrevious();
        mailWindow.hideWindow();
    }
}
