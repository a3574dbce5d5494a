/*
 * Runs on MultiGameLogic's handler to deliver a join-result error. It shows the error at once, or
 * parks it in pendingData while the screen manager is busy or gameScreen is not GAMING; a newer
 * deferral overwrites an older one.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.proto.JoinResult;

class DispatchMessageTask implements Runnable {
	private final ServerEventCallback callback;
	private final JoinResult message;

	DispatchMessageTask(ServerEventCallback callback, JoinResult message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		if (callback.owner.screenManager.isBusy() || callback.owner.gameScreen != ScreenState.GAMING) {
			callback.owner.pendingData = message;
		} else {
			callback.owner.showHostError(message);
		}
	}
}
