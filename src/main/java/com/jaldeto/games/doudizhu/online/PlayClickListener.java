/*
 * Click handler for the message box's play button. It goes back to the previous screen, asks to
 * connect to room 0 through connectDefault, then dismisses the dialog.
 */
package com.jaldeto.games.doudizhu.online;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class PlayClickListener implements View.OnClickListener {

    final OnlineGameLogic logic;
    final Dialog dialog;

    PlayClickListener(OnlineGameLogic onlineGameLogic, Dialog currentDialog) {
        this.logic = onlineGameLogic;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance().showPrevious();
        this.logic.connectDefault();
        this.dialog.dismiss();
    }

}
