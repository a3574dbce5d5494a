/*
 * Clears the choose-game screen's dialog reference when the dialog closes, which
 * ChooseGameConfirmListener checks before acting.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.DialogInterface;

class ChooseGameDismissListener implements
		DialogInterface.OnDismissListener {
	ChooseGameDismissListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		screen.dialog = null;
	}

	final ChooseGameScreen screen;
}
