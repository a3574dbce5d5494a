/*
 * Click handler that enters the Wi-Fi game described by the table view's serverInfo, read at click
 * time, through the screen manager singleton.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class TableSeatClickListener implements View.OnClickListener {
    private final MultiGameTableView view;

    TableSeatClickListener(MultiGameTableView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        GameScreenManager.getInstance().enterWifiGameFor(view.serverInfo);
    }
}
