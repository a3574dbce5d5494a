/*
 * Start, info and stop calls; GameService implements them.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.net.client.ServerInfo;

public interface GameServerControl {
	boolean start();

	ServerInfo getGameInfo();

	void stop();
}
