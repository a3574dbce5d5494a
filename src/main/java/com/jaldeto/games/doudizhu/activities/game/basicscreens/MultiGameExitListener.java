/*
 * Exit handler for the multiplayer screen. It leaves the Wifi multi menu through
 * GameScreenManager, then asks GameController to clear the table, in that order.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class MultiGameExitListener implements View.OnClickListener {
	
		final MultiGameScreen screen;
		final GameScreenManager gameState;
		final GameController uiHelper;
		
		MultiGameExitListener(MultiGameScreen screen, GameScreenManager gameState, GameController uiHelper) {
			this.screen = screen;
			this.gameState = gameState;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			this.gameState.exitWifiMultiMenu();
			this.uiHelper.clearTable();
		}
}
