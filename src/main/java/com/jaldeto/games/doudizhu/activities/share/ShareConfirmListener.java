/*
 * Handles the dialog's main share button: dismisses the dialog, calls clearTable on the game
 * controller, then sends the APK through ShareAppListener.shareDirect. Does nothing if it was
 * built with a null dialog.
 */
package com.jaldeto.games.doudizhu.activities.share;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class ShareConfirmListener implements View.OnClickListener {

    final ShareAppListener owner;
    final Dialog          dialog;

    ShareConfirmListener(ShareAppListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            GameController.getInstance().clearTable();
            owner.shareDirect();
        }
    }
}
