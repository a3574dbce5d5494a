/*
 * Confirm button handler: the value last stored in the user window's sex field by the option
 * listeners is applied through changeSex, and only then is the dialog closed.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.app.Dialog;
import android.view.View;

class UserWindowConfirmDialogClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final Dialog dialog;

    UserWindowConfirmDialogClickListener(OnlineUserWindow userWindow, Dialog dialog) {
        this.userWindow = userWindow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        userWindow.changeSex(userWindow.sex);

        dialog.dismiss();
    }
}
