/*
 * Click handler for the pack button: after showPrevious it opens the pack window, then hides the
 * pack mark that GameEventCallback shows.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.online.views.WindowType;

class PackClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	PackClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	
	public void onClick(View v)
	{
		GameController.getInstance().showPrevious();
		screen.showAction(WindowType.WT_PACK);
		
		this.screen.updatePackMark(false);
	}
}
