/*
 * Opens the user window's sex dialog with the current gender taken from the room's user data,
 * fetched through the online controller held by GameScreenManager.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;

public class UserWindowDetailClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    public UserWindowDetailClickListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        OnlineGameState onlineState = onlineController.getRoom();

        userWindow.showSexDialog(onlineState.userData.gender);
    }
}
