/*
 * Click handler for the user window whose body is empty, so a click on its view starts no action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class UserWindowBlankClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    UserWindowBlankClickListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
