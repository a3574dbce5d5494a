/*
 * Game-client message callbacks. A join result of 1 is ignored. Other join results, and each
 * connect event, are posted to scanHandler as tasks, so controller state changes on the handler's
 * thread. Error text is ignored.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;

class ApGameListener implements MessageListener {
	final ApGameController controller;

	ApGameListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onMessage(final JoinResult joinMsg) {
		if (joinMsg.result == 1) {
			return;
		}
		
		controller.scanHandler.post(new ApJoinErrorTask(this, joinMsg));
	}

	@Override
	public void onError(String errorMessage) {
		
	}

	@Override
	public void onConnect() {
		controller.scanHandler.post(new ApConnectionCheckTask(this));
	}
}
