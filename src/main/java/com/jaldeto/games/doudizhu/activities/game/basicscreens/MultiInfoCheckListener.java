/*
 * Toggles the choose_multi_info flag in user preferences on each click and swaps the check box
 * background to show the new value.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.SharedPreferences;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhv.R;

class MultiInfoCheckListener implements View.OnClickListener {
	MultiInfoCheckListener(ChooseGameScreen screen, View checkBox) {
		this.screen = screen;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = UserPrefs.getPreferences(screen.context);
		// A missing key reads as false, so the first click stores true and shows the checked
		// image.
		boolean showInfo = prefs.getBoolean("choose_multi_info", false);
		if (!showInfo) {
			// commit writes synchronously; MultiInfoClickListener reads this same key to decide
			// whether to show the info dialog.
			prefs.edit().putBoolean("choose_multi_info", true).commit();
			checkBox.setBackgroundResource(R.drawable.check);
		}
		else {
			prefs.edit().putBoolean("choose_multi_info", false).commit();
			checkBox.setBackgroundResource(R.drawable.uncheck);
		}
	}

	final ChooseGameScreen screen;
	final View checkBox;
}
