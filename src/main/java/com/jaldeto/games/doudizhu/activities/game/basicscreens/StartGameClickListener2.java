/*
 * Click handler that asks the screen manager to exit to the start screen and then clears the table
 * through the controller, both supplied at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class StartGameClickListener2 implements View.OnClickListener {
	StartGameClickListener2(GameStartScreen screen,
			GameScreenManager game, GameController controller) {
		this.screen = screen;
		this.game = game;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		game.exitToStart();
		controller.clearTable();
	}

	final GameStartScreen screen;
	final GameScreenManager game;
	final GameController controller;

}
