/*
 * Single-method hook that GameMainCleanupRunnable calls once before dropping it.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

public interface ReleaseCallback {

	public void release();

}
