/*
 * Wraps screen.showServer for one ApServerInfo as a Runnable, so the call can run later on
 * whichever thread executes it.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.wifi.ApServerInfo;

class ShowItemRunnable implements Runnable {
	ShowItemRunnable(ApGameScreen screen, ApServerInfo item) {
		this.screen = screen;
		this.item = item;
	}

	@Override
	public void run() {
		screen.showServer(item);
	}

	final ApServerInfo item;

	final ApGameScreen screen;
}
