/*
 * FrameLayout base for online screens that lets a subclass attach an OnlineEventAdapter to the
 * room state held by the screen manager's online controller.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;

public class OnlineBaseScreen extends FrameLayout
{
	public OnlineBaseScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Walks manager, controller and room, stopping at the first null; returns true only when the
	 * listener was added, so false means no room events will reach it.
	 */
	boolean dispatchCallback(OnlineEventAdapter onlineCallback)
	{
		boolean status=false;

		if(GameScreenManager.getInstance()!=null)
		{
			OnlineGameLogic onlineCtrl=GameScreenManager.getInstance().onlineController;
			if(onlineCtrl!=null)
			{
				OnlineGameState gameState=onlineCtrl.getRoom();
				if(gameState!=null)
				{
					gameState.addListener(onlineCallback);
					status=true;
				}
			}
		}
		
		return status;
	}
}
