/*
 * Reports a failed host change, and does nothing on success. When the screen manager is busy or
 * the screen is not AP_MULTI_GAME, it sets createError for later. Otherwise it posts the
 * create-game error now.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ApCreateStatusTask implements Runnable {
	final ApJoinStatusListener owner;
	final boolean success;

	ApCreateStatusTask(ApJoinStatusListener owner, boolean success) {
		this.owner = owner;
		this.success = success;
	}

	public void run() {
		if (!success) {
			if (owner.controller.gameManager.isBusy()
					|| owner.controller.screenState != ScreenState.AP_MULTI_GAME) {
				owner.controller.createError = true;
			} else {
				owner.controller.postErrorMessage(R.string.message_box_create_game_error);
			}
		}
	}
}
