/*
 * Runs the server side of a game session on top of a ServerConnector, routing connection events
 * and messages between users and a TableManager room manager. start creates the server and, only
 * on success, builds the room manager, registers this object and the host with it, and marks the
 * service ready; callbacks are ignored until then. Connected user ids are kept in userIds, and
 * each send path also checks the room manager's isUserConnected before sending. Login messages
 * choose between dropping, restoring or newly joining a user, while other handled message types
 * are passed to the room manager.
 */
package com.jaldeto.games.net.server;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.PlayerList;
import com.jaldeto.games.doudizhu.proto.TokenMessage;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.debug.DebugConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GameService implements GameServerControl, ServerListener, GroupSender {

	private ServerConnector connector;

	/**
	 * Ids the connector reported connected while ready, removed again on disconnect; loops over
	 * this set still filter each id through the room manager.
	 */
	private Set userIds = new HashSet();

	// user names by connection id
	private SparseArray userNames = new SparseArray();

	private RoomManager roomManager;
	private int gameId;
	private GameHost host;
	private Context context;

	private boolean serverReady;

	/**
	 * Registers this service as the connector's listener at once, so callbacks can arrive before
	 * start; they are dropped while serverReady is false.
	 */
	public GameService(Context context, ServerConnector connector, int gameId, GameHost host) {
		this.context = context;
		this.connector = connector;
		this.connector.setListener(this);
		this.gameId = gameId;
		this.host = host;

		serverReady = false;
	}

	@Override
	public boolean start() {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. create game service. " + DebugConfig.threadSuffix());
		}
		boolean isCreated = connector.createServer(context);
		if (isCreated) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. server is ready. " + DebugConfig.threadSuffix());
			}
			//init some game property
			roomManager = new TableManager();
			// The service registers itself as the GroupSender under gameId together with the host,
			// then hands the same manager to the host.
			roomManager.addUser(gameId, this, host);

			host.setRoomManager(roomManager);

			serverReady = true;
		} else {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. server is failed. " + DebugConfig.threadSuffix());
			}
			serverReady = false;
		}

		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. create game service --out. " + DebugConfig.threadSuffix());
		}
		return serverReady;
	}

	@Override
	public ServerInfo getGameInfo() {
		// Returns null until start succeeds and again after stop.
		return serverReady ? connector.getGameInfo() : null;
	}


	@Override
	public void stop() {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. close server. " + DebugConfig.threadSuffix());
		}
		connector.destroyServer();
		serverReady = false;

		roomManager.reset();
		roomManager = null;
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. close server--out. " + DebugConfig.threadSuffix());
		}
	}

	@Override
	public void broadcast(Multiplier value) {
		GameMessage message = new GameMessage();
		message.type = 12;
		message.code = 1201;
		message.multiplier = value;
		for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
			int userId = ((Integer) iterator.next()).intValue();
			if (roomManager.isUserConnected(userId)) {
				if (DebugConfig.enabled) {
				}
				connector.sendMessage(userId, message);
			}
		}
	}

	@Override
	public void sendMessage(int userId, GameMessage message) {
		boolean sendMessage = roomManager.isUserConnected(userId);
		if (sendMessage) {
			connector.sendMessage(userId, message);
		}
	}

	//after a user left, should notice other player
	@Override
	public void sendLeaveNotice(int userId) {
		if (DebugConfig.enabled) {
			Log.d("CardTable",
					"GameService. Remove gameuser : " + userId + " send LEAVE_GAME_GROUP to other players.");
		}
		GameMessage message = new GameMessage();
		message.type = 11;
		message.code = 1103;
		message.token = new TokenMessage();
		message.token.value = userId;
		for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
			int otherUserId = (Integer) iterator.next();
			if (roomManager.isUserConnected(otherUserId)) {
				if (DebugConfig.enabled) {
					Log.d("CardTable", "GameService : Send LEAVE_GAME_GROUP to: " + otherUserId);
				}
				connector.sendMessage(otherUserId, message);
			}
		}
	}

	@Override
	public void onUserConnected(int userId, String name) {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. onUserConnected " + userId + " is connected.");
		}
		if (!serverReady) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. server is not ready");
			}
			return;
		}
		userNames.append(userId, name);
		userIds.add(userId);
	}

	@Override
	public void onUserDisconnected(int userId, boolean offline) {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. onUserDisconnected " + userId + " is disconnected.");
		}
		if (!serverReady) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. server is not ready");
			}
			return;
		}
		if (!userIds.contains(userId)) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. " + userId + " is not connected");
			}
			return;
		}

		if (offline && roomManager.isUserPlaying(userId)) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. The user is offline.");
			}

			roomManager.setUserOffline(userId);
		} else {
			handleUserLeave(userId);
		}
		userNames.delete(userId);
		userIds.remove(userId);
	}

	@Override
	public void onMessageReceived(int userId, GameMessage message) {
		if (!serverReady) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. onMessageRecv, server is not ready, quit");
			}
			return;
		}
		// == trouble check ==
		if (!userIds.contains(userId)) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. EXCEPTION: Recieve disconnceted client message : " + userId);
			}
			return;
		}

		switch (message.type) {
			// login messages
			case 1: {
				switch (message.code) {
					// join game group
					case 101: {
						if (DebugConfig.enabled) {
						}
						handleLogin(userId, message.groupJoin);
					}
					break;
					// join game group with player data
					case 102: {
						handleNamedLogin(userId, message.wifiJoin);
					}
					break;
					// leave game group
					case 103: {
						if (DebugConfig.enabled) {
						}
						handleUserLeave(userId);
					}
					break;
				}
			}
			break;

			case 2: {
				roomManager.handleGameMessage(userId, message);
			}
			break;

			case 3: {
				roomManager.sendToUser(userId, message);
			}
			break;
		}
	}

	/**
	 * A second login from an id that is already connected gets that connection dropped as not
	 * offline; an id the room still knows is restored, and any other id joins fresh with no player
	 * data.
	 */
	private void handleLogin(int userId, GroupJoinInfo joinInfo) {
		if (roomManager.isUserConnected(userId)) {
			connector.dropUser(userId, false);
		} else if (roomManager.isUserKnown(userId)) {
			loginOffline(userId, joinInfo, null);
		} else {
			loginNormal(userId, joinInfo, null);
		}
	}

	/**
	 * Same three-way choice as handleLogin, but unwraps the inner join info and passes the
	 * attached player bytes along.
	 */
	private void handleNamedLogin(int userId, WifiJoinInfo joinInfo) {
		if (roomManager.isUserConnected(userId)) {
			connector.dropUser(userId, false);
		} else if (roomManager.isUserKnown(userId)) {
			loginOffline(userId, joinInfo.joinInfo, joinInfo.data);
		} else {
			loginNormal(userId, joinInfo.joinInfo, joinInfo.data);
		}
	}

	/**
	 * Room removal comes before the notice, so recipients are filtered by the room state after
	 * this user is gone.
	 */
	private void handleUserLeave(int userId) {
		// send LEAVE_GAME_GROUP to other players
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. The user :" + userId + " is leaving.");
		}
		roomManager.removeUser(userId);
		sendLeaveNotice(userId);
	}

	/**
	 * The join result goes to the user first, even on failure, and only then is a failed user
	 * dropped. On success every other connected user gets a 1102 list holding just the new player,
	 * and the new user then gets the full list.
	 */
	private void loginNormal(int userId, GroupJoinInfo joinInfo, byte[] data) {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. Login Normal. name : " + joinInfo.name);
		}
		// 1 means success
		int result = roomManager.loginUser(userId, joinInfo, data);
		GameMessage message = new GameMessage();
		message.type = 11;
		message.code = 1101;
		JoinResult resut = new JoinResult();
		resut.userId = userId;
		resut.result = result;
		message.joinResult = resut;

		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. Send JOIN_GAME_GROUP_RESULT to " + userId);
		}
		connector.sendMessage(userId, message);

		if (result != 1) {
			if (DebugConfig.enabled) {
				Log.d("CardTable", "GameService. Client join game failed, drop it : " + userId);
			}
			connector.dropUser(userId, false);
		} else {
			// Send the user information to existing players
			GameMessage notifyMessage = new GameMessage();
			notifyMessage.type = 11;
			notifyMessage.code = 1102; // notify a new user come
			PlayerList list = new PlayerList();
			list.items = new PlayerInfo[1];
			list.items[0] = roomManager.getUser(userId);
			notifyMessage.playerList = list;

			for (Iterator iterator = userIds.iterator(); iterator.hasNext(); ) {
				int otherUid = ((Integer) iterator.next()).intValue();
				if (roomManager.isUserConnected(otherUid)) {
					// Skips the newcomer, who receives the full list from sendUserList instead.
					if (otherUid != userId) {
						if (DebugConfig.enabled) {
							Log.d("CardTable",
									"GameService. Send new user:" + userId + " USER_COME_ROOM to existing user: " + otherUid);
						}
						connector.sendMessage(otherUid, notifyMessage);
					}
				}
			}

			// send the new user the information of all users
			sendUserList(userId);
		}

	}

	/**
	 * Restores the room state and reports result 1 directly rather than asking loginUser, then
	 * sends the full player list; no notice goes to the other users.
	 */
	private void loginOffline(int userId, GroupJoinInfo joinInfo, byte[] data) {
		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. Login Offline.");
		}

		roomManager.restoreUser(userId);

		GameMessage message = new GameMessage();
		message.type = 11;
		message.code = 1101;
		JoinResult resut = new JoinResult();
		resut.userId = userId;
		resut.result = 1;
		message.joinResult = resut;


		if (DebugConfig.enabled) {
			Log.d("CardTable", "GameService. Send offline JOIN_GAME_GROUP_RESULT to " + userId);
		}
		connector.sendMessage(userId, message);
		sendUserList(userId);
	}

	/**
	 * Moves the recipient's entry to index 0 so it comes first; for example ids [5, 7, 9] sent to
	 * 9 become [9, 5, 7]. If no entry matches, order is unchanged. The list object returned by
	 * getUserList is itself reordered.
	 */
	private void sendUserList(int userId) {
		List users = roomManager.getUserList();
		// move the receiving user to the front of the list
		for (int i = 0; i < users.size(); i++) {
			if (((PlayerInfo) users.get(i)).id == userId) {
				Object self = users.remove(i);
				users.add(0, self);
				break;
			}
		}
		GameMessage message = new GameMessage();
		message.type = 11;
		message.code = 1102; // send all user information to new player
		PlayerList playerList = new PlayerList();
		playerList.items = new PlayerInfo[users.size()];
		for (int i = 0; i < playerList.items.length; i++) {
			playerList.items[i] = (PlayerInfo) users.get(i);
		}
		message.playerList = playerList;
		if (DebugConfig.enabled) {
		}
		connector.sendMessage(userId, message);
	}
}
