/*
 * Declares the host calls; GameService registers a host with its room manager on start, then
 * passes it that manager.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface GameHost {
	void open();

	void setPaused(boolean paused);

	void sendMessage(int userId, GameMessage message);

	void setState(int playerId, int state);

	void setRoomId(int id);

	boolean isStarted();

	void close();

	void reset();

	void setRoomManager(RoomManager manager);
}
