/*
 * Click handler that sends every click to start() on the GameStartScreen it was built with.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

class GameStartClickListener implements View.OnClickListener {
		
		final GameStartScreen screen;
		
		GameStartClickListener(GameStartScreen screen) {
			this.screen = screen;
		}
		
		@Override
		public void onClick(View v) {
			this.screen.start();
		}
	}
