/*
 * Mutable holder tying one plaza tile to its two labels and the roomId that refreshAllPlazas
 * assigns.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.view.View;
import android.widget.TextView;

public class PlazaSlot
{
	final OnlineGameScreen screen;
	
	View plazaView;
	TextView limitText;
	TextView countText;
	int roomId;
	
	public PlazaSlot(OnlineGameScreen screen)
	{
		this.screen=screen;
		this.roomId=0;
	}
}
