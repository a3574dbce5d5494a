package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.client.OnlineClient;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.net.client.ServerInfo;

/**
 * Plays at an online table: the table client talks to the online controller in-process, and the
 * controller turns its requests into packets on the lobby socket.
 */
public class OnlineGame implements GameSession {
	final Context context;
	final GameLogic gameLogic;
	OnlineGameLogic controller;
	ServerInfo server;
	MessageListener messageListener;
	GameListener gameListener;
	OnlineClient client;

	public OnlineGame(Context context, GameLogic gameLogic) {
		this.context = context;
		this.gameLogic = gameLogic;
	}

	public void setController(OnlineGameLogic controller) {
		this.controller = controller;
	}

	public void setServer(ServerInfo server) {
		this.server = server;
	}

	public void setCallbacks(MessageListener messageListener, GameListener gameListener) {
		this.messageListener = messageListener;
		this.gameListener = gameListener;
	}

	@Override
	public void start() {
		client = new OnlineClient(UserPrefs.getPreferences(context));
		client.addUserListener(messageListener);
		client.addListener(gameLogic.getGameListener());
		client.addListener(gameListener);
		client.setListener(controller.getHandlerListener());
		controller.setConnection(client.getClientCallback());
		controller.setCallback(client);
		gameLogic.attach(client, GameMode.ONLINE_JOIN_GAME, null);
		client.start(server, null);
		// The player's own id, so the table client knows which of the seated players it is.
		controller.sendRoomInfo();
	}

	@Override
	public void stop() {
		// Leaving the table leaves the room too; the lobby dispatches a new one next time.
		controller.heartbeatSender.stopHeartbeat();
		controller.heartbeatSender.sendLeaveRoom();
		gameLogic.onExit();
		client.close();
		client = null;
	}
}
