/*
 * Click handler that sends the screen manager to the online menu and then clears the table through
 * the controller supplied at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class QuitGameListener implements View.OnClickListener {
	QuitGameListener(ChooseGameScreen screen, GameScreenManager game,
			GameController controller) {
		this.screen = screen;
		this.game = game;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		game.enterOnlineMenu();
		controller.clearTable();
	}

	final ChooseGameScreen screen;
	final GameScreenManager game;
	final GameController controller;

}
