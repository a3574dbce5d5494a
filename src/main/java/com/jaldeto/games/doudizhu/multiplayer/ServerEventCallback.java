/*
 * Receives server messages and forwards every join result except code 1 to the handler thread as a
 * DispatchMessageTask.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;

class ServerEventCallback implements MessageListener {

	final MultiGameLogic owner;

	ServerEventCallback(MultiGameLogic owner) {
		this.owner = owner;
	}
	
	@Override
	public void onMessage(JoinResult data) {
		if (data.result == 1) {
			// ignore
		} else {
			owner.handler.post(new DispatchMessageTask(this, data));
		}
	}

	@Override
	public void onConnect() {
		owner.handler.post(new ServerErrorChecker(this));
	}

	@Override
	public void onError(String hostname) {
		// The stored hostname is the server that showHostError later removes.
		owner.hostName = hostname;
	}
}
