/*
 * On click, asks the singleton GameScreenManager's apGame to join the ApServerInfo this listener
 * was built with, one instance per server entry.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.wifi.ApServerInfo;

class ChallengeClickListener implements View.OnClickListener {
	ChallengeClickListener(ApGameScreen screen, ApServerInfo item) {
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
