/*
 * Stand-in for the maker's shared resource holder com.shared.common.res.GComm, which is not part of
 * this project's sources and can't be had here. Only the member the game server reads is given.
 */
package com.shared.common.res;

/**
 * Shared defaults.
 */
public class GComm {
	/** The avatar of a player who sent none: empty, which clients skip and messages omit. */
	public static byte[] defaultAvatar = new byte[0];
}
