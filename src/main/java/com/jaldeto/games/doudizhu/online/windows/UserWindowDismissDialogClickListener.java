/*
 * Click handler that closes the dialog it was built with and changes nothing in the user window.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.app.Dialog;
import android.view.View;

class UserWindowDismissDialogClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final Dialog dialog;

    UserWindowDismissDialogClickListener(OnlineUserWindow userWindow, Dialog dialog) {
        this.userWindow = userWindow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
