/*
 * Click handler for the exit button: it first clears the game controller's table, then asks the
 * screen manager to exit the online menu.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;

class ExitClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	ExitClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	public void onClick(View v)
	{
		GameController.getInstance().clearTable();
		GameScreenManager.getInstance().exitOnlineMenu();
	}
}
