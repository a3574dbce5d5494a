package com.jaldeto.games.net.server;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.TimeRange;

import java.util.List;

/**
 * Player and seat state for one game. GameService asks isUserConnected before every send it makes.
 */
public interface RoomManager {
	/**
	 * User join a room, return the ResultCode
	 */
	int loginUser(int userId, GroupJoinInfo joinInfo, byte[] playerData);

	/**
	 * User restore a offline user state
	 */
	void restoreUser(int userId);

	/**
	 * User leave a room.
	 *
	 * @param userId The user id
	 */
	void removeUser(int userId);

	/**
	 * Add a host in this manager.
	 */
	void addUser(int gameId, GroupSender sender, GameHost host);

	/**
	 * User set the offline state, when user connect is off-line and game is online
	 */
	void setUserOffline(int userId);

	/**
	 * Get the state data of a user.
	 */
	TimeRange getUserData(int userId);

	PlayerInfo getPlayer(int userId);

	void handleGameMessage(int userId, GameMessage message);

	/**
	 * User send a message to their host.
	 */
	void sendToUser(int userId, GameMessage message);

	void dispatchMessage(int userId, GameMessage message);

	/**
	 * Return all user information in this room.
	 *
	 * @return All user in this manager
	 */
	List getUserList();

	/**
	 * Notifies the manager has not the room and the user information
	 */
	void reset();

	boolean isRunning();

	boolean isUserConnected(int userId);

	/**
	 * A user that is known but not connected is treated as a returning offline player on its next
	 * login.
	 */
	boolean isUserKnown(int userId);

	boolean isUserPlaying(int userId);

	PlayerInfo getUser(int userId);
}
