package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class LobbyCheckListener implements View.OnClickListener {

	final OnlineActionLayer layer;

	LobbyCheckListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	/**
	 * Sends a lobby heartbeat now, so its send time shows in the panel. If the manager, controller or sender is
	 * null, the click does nothing.
	 */
	@Override
	public void onClick(View view) {
		OnlineGameLogic controller;
		query: {
			GameScreenManager manager = GameScreenManager.getInstance();
			if (manager == null)
				break query;
			controller = manager.onlineController;

			if (controller == null)
				break query;

			if (controller.messageSender == null)
				break query;

			controller.messageSender.sendHeartbeat();
		}
	}

}
