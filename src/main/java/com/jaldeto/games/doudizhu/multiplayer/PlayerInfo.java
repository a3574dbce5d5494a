/*
 * Room details that MessageConverter copies into a RoomEvent.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import java.util.ArrayList;

public class PlayerInfo {
	public String nickname;	
	public int rank;	
	public ArrayList<PlayerSlot> items;	
	public boolean online;
}
