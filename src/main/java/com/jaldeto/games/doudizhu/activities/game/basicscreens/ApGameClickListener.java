/*
 * Click handler that asks the shared GameScreenManager's apGame to create an AP game and then has
 * GameController clear the table.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ApGameClickListener implements View.OnClickListener {
		
		final ApGameScreen screen;
		final GameScreenManager gameState;
		final GameController uiHelper;
		
		/**
		 * apGame in gameState is used in onClick without a null check, so it must be set before
		 * any click.
		 */
		ApGameClickListener(ApGameScreen screen, GameScreenManager gameState, GameController uiHelper) {
			this.screen = screen;
			this.gameState = gameState;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			// Creates the hotspot game first, then clears the table.
			this.gameState.apGame.createApGame();
			this.uiHelper.clearTable();
		}
}
