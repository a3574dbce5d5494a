/*
 * Runnable that hands one PlayerData to MultiGameScreen.updateUserImage when run, so the image
 * update can be queued for another thread.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.proto.PlayerData;

class StateUpdateTask implements Runnable {
    private final MultiGameScreen multiGameScreen;
    private final PlayerData PlayerData;

    StateUpdateTask(MultiGameScreen multiGameScreen, PlayerData PlayerData) {
        this.multiGameScreen = multiGameScreen;
        this.PlayerData = PlayerData;
    }

    @Override
    public void run() {
        multiGameScreen.updateUserImage(PlayerData);
    }
}
