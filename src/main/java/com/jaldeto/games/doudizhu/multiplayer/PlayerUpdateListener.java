/*
 * Receives decoded player, option and room updates; onRoomUpdated gets the room event together
 * with its player slots.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.RoomEvent;

public interface PlayerUpdateListener {
	void onPlayerUpdated(PlayerSlot player);
	void onOptionUpdated(PlayerData option);
	void onRoomUpdated(String username, RoomEvent info,
			PlayerSlot[] players);
}
