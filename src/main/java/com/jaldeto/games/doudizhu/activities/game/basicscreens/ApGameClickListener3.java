/*
 * Handles a click by asking the singleton GameScreenManager's apGame to join the ApServerInfo
 * captured at construction, so each listed server gets its own listener instance.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.wifi.ApServerInfo;

class ApGameClickListener3 implements View.OnClickListener {
	ApGameClickListener3(ApGameScreen screen, ApServerInfo item) {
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
