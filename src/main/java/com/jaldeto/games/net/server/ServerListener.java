/*
 * Callbacks a connector fires on user connect, disconnect and incoming messages.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface ServerListener {
	void onUserConnected(int userId, String name);

	void onUserDisconnected(int userId, boolean offline);

	void onMessageReceived(int userId, GameMessage message);
}
