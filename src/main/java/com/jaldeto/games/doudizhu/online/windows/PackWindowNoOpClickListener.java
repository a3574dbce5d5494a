/*
 * Click handler for the pack window whose body is empty, so a click on its view starts no action.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class PackWindowNoOpClickListener implements View.OnClickListener {
    final OnlinePackWindow packWindow;

    PackWindowNoOpClickListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
