/*
 * Click handler for preset emoji 6: returns the game helper to its previous view, dismisses the
 * message popup, then reports empty text with emoji id 6.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendPreset6Listener implements View.OnClickListener {
    private final UserSendMessageView view;

    SendPreset6Listener(UserSendMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.gameHelper.showPrevious();
        view.messageHost.dismiss();
        view.talkCallback.onMessageSelected("", 6);
    }
}
