/*
 * Runnable that passes one PlayerSlot to MultiGameScreen.updateOnlineUser when run, so the online
 * user update can be queued and executed later.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.multiplayer.PlayerSlot;

class TableUpdateTask implements Runnable {
    private final MultiGameScreen multiGameScreen;
    private final PlayerSlot PlayerSlot;

    TableUpdateTask(MultiGameScreen multiGameScreen, PlayerSlot PlayerSlot) {
        this.multiGameScreen = multiGameScreen;
        this.PlayerSlot = PlayerSlot;
    }

    @Override
    public void run() {
        multiGameScreen.updateOnlineUser(PlayerSlot);
    }
}
