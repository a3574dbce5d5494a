/*
 * Adapter that turns online room events into redraws of the online game screen. Game start and
 * score changes redraw player info, game end redraws every plaza, and seat changes update one
 * plaza's online count.
 */
package com.jaldeto.games.doudizhu.online.screens;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.PropStack;

class GameEventCallback extends OnlineEventAdapter
{
	final OnlineGameScreen screen;
	
	GameEventCallback(OnlineGameScreen screen)
	{
		this.screen=screen;
	}
	public void onGameStart()
	{
		screen.refreshPlayerInfo();
	}
	
	public void onScoreChanged(long score)
	{
		screen.refreshPlayerInfo();
	}
	
	public void onGameEnd()
	{
		screen.refreshAllPlazas();
	}
	
	public void onSeatChanged(int roomId, int roomCount)
	{
		screen.updatePlazaCount(roomId, roomCount);
	}
	
	public void onPropsUpdated(PropStack[] props)
	{
		// Any props update shows the pack mark; PackClickListener hides it again when the pack
		// window is opened.
		screen.updatePackMark(true);
	}
	
	public void onPause()
	{
		screen.updateTaskMark();
	}

	/**
	 * Pause, resume and disconnect all recheck the task mark against the room's active seat count.
	 */
	public void onResume()
	{
		screen.updateTaskMark();
	}

	public void onDisconnect()
	{
		screen.updateTaskMark();
	}
}
