/*
 * Opens the user window's nickname dialog with the current nickname from the room's user data,
 * fetched through the online controller held by GameScreenManager.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;

public class UserWindowFriendClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    public UserWindowFriendClickListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        OnlineGameState onlineState = onlineController.getRoom();

        userWindow.showNicknameDialog(onlineState.userData.nickname);
    }
}
