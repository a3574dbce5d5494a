/*
 * Click handler that steps the shared GameController back to the previous screen and then asks the
 * online controller held by GameScreenManager to show its pay action with argument 0.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class UserWindowResetClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    UserWindowResetClickListener(OnlineUserWindow userWindow) {
        this.userWindow = userWindow;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance().showPrevious();
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        onlineController.showPayAction(0);
    }
}
