/*
 * Runs on the scan handler after the game listener's connect callback. When the screen manager is
 * busy or the screen is not GAMING, it only sets errorPending for later reporting. Otherwise it
 * asks the result tracker to handle a server disconnect, and posts a network error if that returns
 * false.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ApConnectionCheckTask implements Runnable {
	final ApGameListener owner;

	ApConnectionCheckTask(ApGameListener owner) {
		this.owner = owner;
	}

	public void run() {
		boolean gamingLodged = true;
		if (owner.controller.gameManager.isBusy() || owner.controller.screenState != ScreenState.GAMING) {
			owner.controller.errorPending = true;
		} else {
			gamingLodged = owner.controller.dialogs.handleServerDisconnect();
			if (!gamingLodged) {
				owner.controller.postErrorMessage(R.string.message_box_server_error_network);
			}
		}
	}
}
