/*
 * Info handler for the multiplayer screen, attached to the user-info button. It switches
 * GameScreenManager to the Wifi person info screen, then clears the table through GameController.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class MultiGameInfoListener implements View.OnClickListener {
		
		final MultiGameScreen screen;
		final GameScreenManager gameState;
		final GameController uiHelper;
		
		MultiGameInfoListener(MultiGameScreen screen, GameScreenManager gameState, GameController uiHelper) {
			this.screen = screen;
			this.gameState = gameState;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			this.gameState.enterWifiPersonInfo();
			this.uiHelper.clearTable();
		}
}
