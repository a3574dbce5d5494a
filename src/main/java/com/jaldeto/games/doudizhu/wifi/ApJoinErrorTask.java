/*
 * Handles a failed join on the handler thread. It reports the failure at once when the screen
 * manager is idle and the screen is GAMING. Otherwise it stores the result in joinResult for the
 * screen-state listener.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.proto.JoinResult;

class ApJoinErrorTask implements Runnable {
	final ApGameListener owner;
	final JoinResult result;

	ApJoinErrorTask(ApGameListener owner, JoinResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void run() {
		if (owner.controller.gameManager.isBusy() || owner.controller.screenState != ScreenState.GAMING) {
			owner.controller.joinResult = result;
		} else {
			owner.controller.handleJoinError(result);
		}
	}
}
