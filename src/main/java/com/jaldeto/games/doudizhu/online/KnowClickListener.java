/*
 * Click handler for the message box's know button. It returns the game controller to its previous
 * screen, then dismisses the dialog it was built with.
 */
package com.jaldeto.games.doudizhu.online;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class KnowClickListener implements View.OnClickListener {

    final OnlineGameLogic logic;
    final Dialog dialog;

    KnowClickListener(OnlineGameLogic onlineGameLogic, Dialog currentDialog) {
        this.logic = onlineGameLogic;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance().showPrevious();
        this.dialog.dismiss();
    }

}
