/*
 * Click handler that moves the screen manager to the AP person-info screen and then clears the
 * table through the controller, using the instances supplied at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class CloseGameListener implements View.OnClickListener {
	CloseGameListener(ApGameScreen screen, GameScreenManager game,
			GameController controller) {
		this.screen = screen;
		this.game = game;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		game.enterApPersonInfo();
		controller.clearTable();
	}

	final ApGameScreen screen;
	final GameScreenManager game;
	final GameController controller;

}
