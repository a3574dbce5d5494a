package com.jaldeto.games.doudizhu.activities.dialog;

import android.content.SharedPreferences;
import android.widget.SeekBar;

/**
 * Stores the card speed as the bar moves. The bar is inverted: progress p stores "cardspeed" =
 * 5000 - p, so further right means faster cards.
 */
class GameSpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SettingPanel owner;
	final SharedPreferences settings;

	GameSpeedChangeListener(SettingPanel owner, SharedPreferences settings) {
		this.owner = owner;
		this.settings = settings;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			settings.edit().putInt("cardspeed", 5000 - progress).commit();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
