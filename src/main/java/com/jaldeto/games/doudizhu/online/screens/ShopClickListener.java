/*
 * Click handler for the shop button: it calls showPrevious on the game controller, then opens the
 * shop window through the screen's action layer.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.online.views.WindowType;

class ShopClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	ShopClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	
	public void onClick(View v)
	{
		GameController.getInstance().showPrevious();
		screen.showAction(WindowType.WT_SHOP);
	}
}
