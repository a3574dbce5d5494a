/*
 * Click handler for preset emoji 7: returns the game helper to its previous view, dismisses the
 * message popup, then reports empty text with emoji id 7.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendPreset7Listener implements View.OnClickListener {
    private final UserSendMessageView view;

    SendPreset7Listener(UserSendMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.gameHelper.showPrevious();
        view.messageHost.dismiss();
        view.talkCallback.onMessageSelected("", 7);
    }
}
