/*
 * Click handler shared by the plaza tiles and quick-start button: after showPrevious it enters the
 * plaza whose id is the view's Integer tag.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

public class PlazaClickListener implements View.OnClickListener
{
	final OnlineGameScreen screen;
	
	public PlazaClickListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	
	public void onClick(View v)
	{
		GameController.getInstance().showPrevious();

		Integer plazaId=(Integer)v.getTag();
		if(plazaId!=null)
		{
			screen.enterPlaza(plazaId.intValue());
		}
		else
		{
			// An untagged view enters plaza 0.
			screen.enterPlaza(0);
		}
	}
}
