/*
 * Screen-state listener that calls start() on the start screen when the app leaves the START
 * state. Every other callback keeps the no-op behaviour of its base class.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class GameStartStateListener extends NoOpGameStateListener{
		
		final GameStartScreen screen;
		
		GameStartStateListener(GameStartScreen screen) {
			this.screen = screen;
		}
		
		@Override
		public void onScreenChanged(ScreenState oldState, ScreenState newState) {
			// Only the old state is checked, so leaving START for any new state triggers start().
			if (oldState == ScreenState.START) {
				this.screen.start();
			}
		}

	}
