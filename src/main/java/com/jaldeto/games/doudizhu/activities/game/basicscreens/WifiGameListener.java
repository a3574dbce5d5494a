/*
 * Game state listener that clears MultiGameScreen's tables when the Wi-Fi multiplayer screen is
 * hidden in favor of the choose game screen.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class WifiGameListener extends NoOpGameStateListener {
    private final MultiGameScreen multiGameScreen;

    WifiGameListener(MultiGameScreen multiGameScreen) {
        this.multiGameScreen = multiGameScreen;
    }

    @Override
    public void onScreenHidden(ScreenState hiddenScreen, ScreenState newScreen) {
        // Hiding the Wi-Fi screen for any other screen keeps the tables.
        if (hiddenScreen == ScreenState.WIFI_MULTI_GAME && newScreen == ScreenState.CHOOSE_GAME) {
            multiGameScreen.clearTables();
        }
    }
}
