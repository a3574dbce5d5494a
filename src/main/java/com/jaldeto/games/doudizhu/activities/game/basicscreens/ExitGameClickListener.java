/*
 * Click handler that clears the game table through the injected controller and then passes a back
 * press to the screen manager singleton.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ExitGameClickListener implements View.OnClickListener {
    private final PersonInfoScreen personInfoScreen;
    private final GameController gameController;

    ExitGameClickListener(PersonInfoScreen personInfoScreen, GameController gameController) {
        this.personInfoScreen = personInfoScreen;
        this.gameController = gameController;
    }

    @Override
    public void onClick(View v) {
        // Clearing runs before the back press is handed to the screen manager.
        gameController.clearTable();
        GameScreenManager.getInstance().onBackPressed();
    }
}
