/*
 * Click handler that sends the typed chat text, closing the message popup first.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {
    private final UserSendMessageView view;

    SendTextClickListener(UserSendMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String message = view.messageEdit.getText().toString();
        // Empty input returns early, leaving the popup open and sending nothing.
        if (message == null || message.length() == 0) return;

        view.gameHelper.showPrevious();
        view.messageHost.dismiss();
        // An id of -1 is the value BubblePopup's show methods treat as a text message.
        view.talkCallback.onMessageSelected(message, -1);
    }
}
