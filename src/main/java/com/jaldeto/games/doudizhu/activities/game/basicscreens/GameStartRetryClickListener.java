/*
 * Retry click handler that acts like the start handler and calls start() on its GameStartScreen
 * for every click.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

class GameStartRetryClickListener implements View.OnClickListener {
	
	final GameStartScreen screen;
	
	GameStartRetryClickListener(GameStartScreen screen) {
		this.screen = screen;
	}			
	@Override
	public void onClick(View v) {
		this.screen.start();
	}
}
