/*
 * Callback contract for player presence; each method receives the PlayerInfoPacket of a player who
 * joined, left or changed.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.PlayerInfoPacket;

public abstract interface PlayerEventListener {

	public abstract void onPlayerJoined( PlayerInfoPacket packet );
	
	public abstract void onPlayerLeft( PlayerInfoPacket packet );
	
	public abstract void onPlayerChanged( PlayerInfoPacket packet );
	
}
