/*
 * Click handler that switches the screen manager into single-player mode and then clears the table
 * through the controller; both collaborators are supplied at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ConfirmGameListener implements View.OnClickListener {
	ConfirmGameListener(ChooseGameScreen screen, GameScreenManager game,
			GameController controller) {
		this.screen = screen;
		this.game = game;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		game.enterSinglePlayer();
		controller.clearTable();
	}

	final ChooseGameScreen screen;
	final GameScreenManager game;
	final GameController controller;

}
