/*
 * Runnable that carries a player name, room event and player slot array to
 * MultiGameScreen.updateTable when run, so the update can be posted to whichever thread executes
 * it.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.multiplayer.PlayerSlot;
import com.jaldeto.games.doudizhu.proto.RoomEvent;

class RoomEventTask implements Runnable {
    private final String playerName;
    private final RoomEvent roomEvent;
    private final PlayerSlot[] stateWrappers;
    private final MultiGameScreen multiGameScreen;

    /**
     * The array reference is stored as given, so changes the caller makes to it before the task
     * runs are seen by updateTable.
     */
    RoomEventTask(MultiGameScreen multiGameScreen, String playerName, RoomEvent RoomEvent, PlayerSlot[] stateWrappers) {
        this.multiGameScreen = multiGameScreen;
        this.playerName = playerName;
        this.roomEvent = RoomEvent;
        this.stateWrappers = stateWrappers;
    }

    @Override
    public void run() {
        multiGameScreen.updateTable(playerName, roomEvent, stateWrappers);
    }
}
