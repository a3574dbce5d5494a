/*
 * Decides how the choose-game screen enters multi-game: while the choose_multi_info preference is
 * false or missing it shows the info dialog, and once it is true it enters multi-game directly.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.SharedPreferences;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.UserPrefs;

class MultiInfoClickListener implements View.OnClickListener {
	MultiInfoClickListener(ChooseGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = UserPrefs.getPreferences(screen.context);
		boolean showInfo = prefs.getBoolean("choose_multi_info", false);
		if (!showInfo) {
			screen.showMultiInfoDialog();
		}
		else {
			screen.enterMultiGame();
		}
	}

	final ChooseGameScreen screen;
}
