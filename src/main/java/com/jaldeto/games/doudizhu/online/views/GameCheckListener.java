package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class GameCheckListener implements View.OnClickListener {
	final OnlineActionLayer layer;

	GameCheckListener(OnlineActionLayer layer) {
		super();
		this.layer = layer;
	}

	/**
	 * Sends a room heartbeat now, so its send time shows in the panel. If the manager, controller or sender is null,
	 * the click does nothing.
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

			if (controller.heartbeatSender == null)
				break query;

			controller.heartbeatSender.sendHeartbeat();
		}
	}
}
