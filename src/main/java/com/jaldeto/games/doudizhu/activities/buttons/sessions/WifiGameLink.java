/*
 * Joins a table hosted on another device over TCP as this device's player. Callers set the server
 * and callbacks before start. start builds a PlayerClient over the connector from createConnector,
 * registers the message listener, the game logic's listener and the extra game listener, attaches
 * the client to the game logic, then sends a join request. stop detaches the game logic and closes
 * the client; it relies on start having set player.
 */
package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.client.PlayerClient;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.client.SocketClientConnector;
import com.jaldeto.games.net.util.AddressProvider;

/**
 * Joins a table hosted on another device over TCP, as the player of this device.
 */
public class WifiGameLink implements GameSession {
	final Context context;
	final GameLogic gameLogic;
	ServerInfo server;
	MessageListener messageListener;
	GameListener gameListener;
	PlayerClient player;

	public WifiGameLink(Context context, GameLogic gameLogic) {
		this.context = context;
		this.gameLogic = gameLogic;
	}

	public void setServer(ServerInfo server) {
		this.server = server;
	}

	public void setCallbacks(MessageListener messageListener, GameListener gameListener) {
		this.messageListener = messageListener;
		this.gameListener = gameListener;
	}

	/** The connector for the table; the hotspot link overrides it. */
	SocketClientConnector createConnector() {
		return new SocketClientConnector();
	}

	@Override
	public void start() {
		// createConnector lets a subclass pick the connector's port, as the hotspot link does with
		// 15673.
		player = new PlayerClient(new GameClient(createConnector(), GameMode.WIFI_JOIN_GAME),
				UserPrefs.getPreferences(context));
		player.addGameEventObserver(messageListener);
		player.addObserver(gameLogic.getGameListener());
		player.addObserver(gameListener);
		gameLogic.attach(player, GameMode.WIFI_JOIN_GAME, null);

		WifiJoinInfo info = new WifiJoinInfo();
		// The key is the lobby's id of this device, so the host finds its slot and picture.
		info.joinInfo = WifiMultiGame.joinInfo(UserPrefs.getPlayerName(context),
				UserPrefs.getPreferences(context).getLong("score", 1000), new AddressProvider().getDeviceId(context), false);
		// The default icon is only a test that a picture exists: it is recycled at once, and the
		// stored icon bytes are sent instead, so a player without a picture joins with no image
		// data.
		Bitmap own = UserImageCache.getDefaultIcon(context);
		if (own != null) {
			own.recycle();
			info.data = UserImageCache.getIconBytes(context);
		}
		// server must already be set through setServer; it is the host address the join goes to.
		player.startWifiGame(server, info);
	}

	@Override
	public void stop() {
		// The game logic is detached before the client closes, and player is cleared so a later
		// start builds a fresh client.
		gameLogic.onExit();
		player.close();
		player = null;
	}
}
