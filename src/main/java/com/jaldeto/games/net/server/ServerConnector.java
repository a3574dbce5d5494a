/*
 * Transport a GameService drives: it becomes the listener, creates and destroys the server, sends
 * to a user id and drops users.
 */
package com.jaldeto.games.net.server;

import android.content.Context;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.net.client.ServerInfo;

public interface ServerConnector {
	void setListener(ServerListener listener);

	boolean createServer(Context context);

	void destroyServer();

	ServerInfo getGameInfo();

	void sendMessage(int userId, GameMessage message);

	void dropUser(int userId, boolean offline);
}
