/*
 * A value with an expireTime in Unix seconds; getCooldownRemaining returns the seconds left until
 * expireTime.
 */
package com.jaldeto.games.doudizhu.online;

public class TimedLimit {
	
	public int value = 0;
	public int expireTime = 0;
}
