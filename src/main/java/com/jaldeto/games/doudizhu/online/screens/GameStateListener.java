/*
 * Reacts to screen transitions only when leaving ONLINE_GAME for CHOOSE_GAME. On the hidden event
 * it calls onLeaveOnlineGame, and on the changed event it redraws the player info and all three
 * plazas; every other transition is ignored.
 */
package com.jaldeto.games.doudizhu.online.screens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class GameStateListener extends NoOpGameStateListener
{
	final OnlineGameScreen screen;
	
	
	GameStateListener(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	
	@Override
	public void onScreenHidden(ScreenState oldScreen, ScreenState newScreen)
	{
		if(oldScreen==ScreenState.ONLINE_GAME && newScreen==ScreenState.CHOOSE_GAME)
		{
			screen.onLeaveOnlineGame();
		}
	}
	
	@Override
	public void onScreenChanged(ScreenState oldScreen, ScreenState newScreen)
	{
		if(oldScreen==ScreenState.ONLINE_GAME && newScreen==ScreenState.CHOOSE_GAME)
		{
			screen.refreshPlayerInfo();
			screen.refreshAllPlazas();			
		}
	}
}
