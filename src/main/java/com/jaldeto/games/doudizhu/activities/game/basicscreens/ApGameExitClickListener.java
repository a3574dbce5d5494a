/*
 * Click handler that leaves the AP multiplayer menu and resets the game table, using the screen
 * manager and controller handed in by the constructor.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ApGameExitClickListener implements View.OnClickListener {
    private final ApGameScreen apGameScreen;
    private final GameScreenManager gameScreenManager;
    private final GameController gameController;

    ApGameExitClickListener(ApGameScreen apGameScreen, GameScreenManager gameScreenManager, GameController gameController) {
        this.apGameScreen = apGameScreen;
        this.gameScreenManager = gameScreenManager;
        this.gameController = gameController;
    }

    @Override
    public void onClick(View v) {
        // The menu exit is requested first; the table is cleared after it, and the click does
        // nothing else.
        gameScreenManager.exitApMultiMenu();
        gameController.clearTable();
    }
}
