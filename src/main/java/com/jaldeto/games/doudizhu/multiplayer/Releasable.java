/*
 * Single-method hook called to release an object; MultiGameLogic implements it.
 */
package com.jaldeto.games.doudizhu.multiplayer;

public interface Releasable {
	void release();
}
