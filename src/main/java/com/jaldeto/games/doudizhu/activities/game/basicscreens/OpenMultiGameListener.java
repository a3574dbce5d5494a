/*
 * Click handler that asks the screen manager to show the choose-game screen and then clears the
 * table through the controller, both passed in at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class OpenMultiGameListener implements View.OnClickListener {
	OpenMultiGameListener(ChooseGameScreen screen, GameScreenManager game,
			GameController controller) {
		this.screen = screen;
		this.game = game;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		game.showChooseGame();
		controller.clearTable();
	}

	final ChooseGameScreen screen;
	final GameScreenManager game;
	final GameController controller;

}
