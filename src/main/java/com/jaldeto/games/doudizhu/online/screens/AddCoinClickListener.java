/*
 * Click handler for the add-coin button: it calls showPrevious on the game controller, then has
 * the screen open the coin-buy dialog.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class AddCoinClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	AddCoinClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	
	public void onClick(View v)
	{
		GameController.getInstance().showPrevious();
		screen.openCoinShop();
	}
}
