/*
 * On click, hands the ApServerInfo captured at construction to the join call of the singleton
 * GameScreenManager's apGame.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.wifi.ApServerInfo;

class InviteClickListener implements View.OnClickListener {
	InviteClickListener(ApGameScreen screen, ApServerInfo item) {
		this.screen = screen;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		GameScreenManager.getInstance().apGame.joinApGame(item);
	}

	final ApGameScreen screen;
	final ApServerInfo item;
}
