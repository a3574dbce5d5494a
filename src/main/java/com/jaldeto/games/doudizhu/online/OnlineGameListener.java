/*
 * Holds the OnlineGameLogic it was built for and implements MessageListener with empty bodies, so
 * connects, error strings and join results arriving here cause no action.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;

class OnlineGameListener implements MessageListener {
	final OnlineGameLogic onlineGame;
    OnlineGameListener(OnlineGameLogic onlineGame) {
    	this.onlineGame = onlineGame;
    }
	@Override
	public void onConnect() {
	}

	@Override
	public void onError(String error) {
	}

	@Override
	public void onMessage(JoinResult result) {
	}

}
