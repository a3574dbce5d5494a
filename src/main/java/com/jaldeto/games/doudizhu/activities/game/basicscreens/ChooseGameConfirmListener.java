/*
 * Click handler that dismisses the choose-game screen's open dialog, clears the table and enters
 * multi-game, in that order.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class ChooseGameConfirmListener implements View.OnClickListener {
	ChooseGameConfirmListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// The reference becomes null once ChooseGameDismissListener has run, so a click after
		// dismissal does nothing.
		if (screen.dialog != null) {
			screen.dialog.dismiss();
			GameController controller = GameController.getInstance();
			controller.clearTable();
			screen.enterMultiGame();
		}
	}

	final ChooseGameScreen screen;
}
