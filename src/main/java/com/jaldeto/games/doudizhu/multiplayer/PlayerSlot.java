package com.jaldeto.games.doudizhu.multiplayer;

import android.graphics.Bitmap;

/**
 * Mutable; MessageConverter may return the same instance from the player map.
 */
public class PlayerSlot {
	// Whether slot occupied
	public boolean occupied;
	// user ID
	public String userId;
	// User nickname
	public String nickname;
	// Avatar image
	public Bitmap image;
	// Local player
	public boolean localPlayer;		
	// Connection flag
	public boolean connected;
}
