/*
 * Click handler for the message box's pay button. It goes back to the previous screen, opens the
 * quick-buy dialog chosen by room level through showPayAction(0), then dismisses the dialog.
 */
package com.jaldeto.games.doudizhu.online;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class PayClickListener implements View.OnClickListener {

    final OnlineGameLogic logic;
    final Dialog dialog;

    PayClickListener(OnlineGameLogic onlineGameLogic, Dialog currentDialog) {
        this.logic = onlineGameLogic;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance().showPrevious();
        this.logic.showPayAction(0);
        this.dialog.dismiss();
    }
}
