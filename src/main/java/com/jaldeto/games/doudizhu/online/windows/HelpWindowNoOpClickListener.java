/*
 * Click handler for the help window whose body is empty, so a click on its view starts no action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class HelpWindowNoOpClickListener implements View.OnClickListener {
    final OnlineHelpWindow helpWindow;

    HelpWindowNoOpClickListener(OnlineHelpWindow helpWindow) {
        this.helpWindow = helpWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
