/*
 * Click handler for the settings button: it calls showPrevious on the game controller, then shows
 * a new SettingsDialog.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class SettingClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	SettingClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	public void onClick(View v)
	{
		GameController.getInstance().showPrevious();
		screen.showSettingsDialog();
	}
}
