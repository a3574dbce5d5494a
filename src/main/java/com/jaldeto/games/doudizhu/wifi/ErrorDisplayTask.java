/*
 * Shows a deferred error on the handler thread. It clears the table and hides the current screen,
 * then shows the error box on the held activity, cast to StartActivity.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;

class ErrorDisplayTask implements Runnable {
	final ApGameController controller;
	final int msgRes;

	ErrorDisplayTask(ApGameController controller, int msgRes) {
		this.controller = controller;
		this.msgRes = msgRes;
	}

	@Override
	public void run() {
		GameController.getInstance().clearTable();
		controller.gameManager.hideCurrentScreen();
		controller.showErrorInActivity((StartActivity) ActivityHolder.getInstance().getActivity(), msgRes);
	}
}
