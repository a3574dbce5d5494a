/*
 * A long press on the debug button sends player action code 10101 through the online controller.
 * It skips silently when no manager or controller exists.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class DebugLongClickListener implements View.OnLongClickListener {

	final OnlineActionLayer layer;

	DebugLongClickListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	@Override
	public boolean onLongClick(View view) {
		GameScreenManager manager = GameScreenManager.getInstance();
		OnlineGameLogic controller = null;
		if (manager != null) {
			controller = manager.onlineController;
		}

		// controller is null when the manager is missing or has no online controller yet.
		if (controller != null) {
			controller.sendPlayerAction(10101);
		}

		// The long click is always consumed.
		return true;
	}
}
