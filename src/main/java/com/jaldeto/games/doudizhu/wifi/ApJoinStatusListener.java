/*
 * Server callbacks: every host change, successful or not, is posted to scanHandler as an
 * ApCreateStatusTask. Server closure is ignored.
 */
package com.jaldeto.games.doudizhu.wifi;

import com.jaldeto.games.doudizhu.multiplayer.ServerListener;

class ApJoinStatusListener implements ServerListener {
	final ApGameController controller;

	ApJoinStatusListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onHostChanged(final boolean success, String host, int buddy) {
		controller.scanHandler.post(new ApCreateStatusTask(this, success));
	}

	@Override
	public void onServerClosed() {
	}
}
