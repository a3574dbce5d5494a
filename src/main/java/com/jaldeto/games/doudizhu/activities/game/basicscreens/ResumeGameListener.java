/*
 * Click handler that returns the screen manager to the online menu and then clears the table via
 * the controller; both are given at construction.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ResumeGameListener implements View.OnClickListener {
	ResumeGameListener(ChooseGameScreen screen, GameScreenManager game,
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
