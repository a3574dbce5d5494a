/*
 * Invokes the main screen's pending release callback, then clears it; a callback must be set again
 * before each run.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

class GameMainCleanupRunnable implements Runnable {
	GameMainCleanupRunnable(GameMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.releaseCallback.release();
		screen.releaseCallback = null;
	}

	final GameMainScreen screen;
}
