/*
 * Mutable count of one prop id, with an expireTime in seconds that getAvailableCount compares
 * against the clock.
 */
package com.jaldeto.games.doudizhu.online;

public class PropStack {
	
	public int propId = 0;
	public int count = 0;
	public int expireTime = 0;
	
}
