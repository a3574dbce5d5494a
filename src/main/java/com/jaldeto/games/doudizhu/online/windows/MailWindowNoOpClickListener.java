/*
 * Click handler for the mail window whose body is empty, so a click on its view starts no action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class MailWindowNoOpClickListener implements View.OnClickListener {
    final OnlineMailWindow mailWindow;

    MailWindowNoOpClickListener(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
