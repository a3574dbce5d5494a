/*
 * Second click handler for the user window with an empty body, so its view's clicks start no
 * action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class UserWindowNoOpClickListener2 implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    UserWindowNoOpClickListener2(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
