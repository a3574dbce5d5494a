/*
 * Posted by release: on the multiplayer screen it shows the network error and exits at once, and
 * elsewhere it sets networkErrorFlag for ScreenChangeListener to report.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ServerTimeoutTask implements Runnable {

	private final MultiGameLogic multiGameLogic;

	ServerTimeoutTask(MultiGameLogic multiGameLogic) {
		this.multiGameLogic = multiGameLogic;
	}

	@Override
	public void run() {
		if (multiGameLogic.gameScreen == ScreenState.WIFI_MULTI_GAME) {
			multiGameLogic.showErrorAndExit(R.string.message_box_network_error);
		} else {
			multiGameLogic.networkErrorFlag = true; 
		}
	}
}
