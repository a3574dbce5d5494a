/*
 * Click handler that only closes the dialog it was built with, leaving the user window's settings
 * unchanged.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.app.Dialog;
import android.view.View;

class UserWindowCancelDialogClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final Dialog dialog;

    UserWindowCancelDialogClickListener(OnlineUserWindow userWindow, Dialog dialog) {
        this.userWindow = userWindow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
