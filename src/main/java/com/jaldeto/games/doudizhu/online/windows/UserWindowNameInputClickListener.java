/*
 * Applies the nickname typed into the dialog's text field through the user window's
 * changeNickname, then closes the dialog; the text is read at click time, not when the listener is
 * built.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class UserWindowNameInputClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final EditText nameInput;
    final Dialog dialog;

    UserWindowNameInputClickListener(OnlineUserWindow userWindow, EditText nameInput, Dialog dialog) {
        this.userWindow = userWindow;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        userWindow.changeNickname(nameInput.getText()
                .toString());

        dialog.dismiss();
    }
}
