package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;

import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.net.client.SocketClientConnector;

/**
 * Joins the table of the hotspot this device has joined, at its gateway (ApGameController
 * gives the address); tries ports 15673 to 15675 like the host's server.
 */
public class ApGameLink extends WifiGameLink {
	public ApGameLink(Context context, GameLogic gameLogic) {
		super(context, gameLogic);
	}

	@Override
	SocketClientConnector createConnector() {
		return new SocketClientConnector(15673);
	}
}
