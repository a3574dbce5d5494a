/*
 * Handles a dialog button press by dismissing the dialog and then finishing the game activity
 * reached through the handler's holder.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ExitDialogListener(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.holder.gameActivity.finish();
    }
}
