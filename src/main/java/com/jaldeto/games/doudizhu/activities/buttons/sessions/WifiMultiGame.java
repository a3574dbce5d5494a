package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.buttons.ActionCallback;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.AndroidClient;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.PlayerClient;
import com.jaldeto.games.doudizhu.game.DoudizhuGame;
import com.jaldeto.games.doudizhu.multiplayer.ServerListener;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.LocalClientConnector;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.server.GameService;
import com.jaldeto.games.net.server.SocketServerConnector;

/**
 * Hosts a Wi-Fi table: a GameService with DoudizhuGame on a TCP server, the host's own player
 * seated in-process, computer players added and removed by the host (ActionCallback).
 */
public class WifiMultiGame implements GameSession, ActionCallback {
	/** Player keys that the lobby knows and filters (BroadcastManager.isSpecialPlayer). */
	static final String HOST_ID = "player_id_host";
	static final String[] ANDROID_IDS = { "player_id_android1", "plyaer_id_android2" };

	final Context context;
	final GameLogic gameLogic;
	/** TCP port of the table; 0 lets the system choose one. */
	int port;

	ServerListener serverListener;
	GameListener gameListener;

	SocketServerConnector connector;
	GameService service;
	PlayerClient player;
	AndroidClient[] robots = new AndroidClient[2];

	public WifiMultiGame(Context context, GameLogic gameLogic) {
		this.context = context;
		this.gameLogic = gameLogic;
	}

	public void setCallbacks(ServerListener serverListener, GameListener gameListener) {
		this.serverListener = serverListener;
		this.gameListener = gameListener;
	}

	/**
	 * Starts the server and reports its address through onHostChanged, so that the lobby
	 * advertises the table; then seats the host.
	 */
	@Override
	public void start() {
		connector = new SocketServerConnector(port);
		service = new GameService(context, connector, 3, new DoudizhuGame());
		boolean ok = service.start();
		ServerInfo info = ok ? service.getGameInfo() : null;
		serverListener.onHostChanged(ok, ok ? info.ip : null, ok ? info.port : 0);

		SharedPreferences prefs = UserPrefs.getPreferences(context);
		player = new PlayerClient(new GameClient(new LocalClientConnector(connector, HOST_ID),
				GameMode.WIFI_HOST_GAME), prefs);
		player.addObserver(gameLogic.getGameListener());
		player.addObserver(gameListener);
		gameLogic.attach(player, GameMode.WIFI_HOST_GAME, this);
		if (ok) {
			player.startGroupGame(SinglePlayerGame.localServer(), joinInfo(UserPrefs.getPlayerName(context),
					prefs.getLong("score", 1000), HOST_ID, false));
		}
	}

	@Override
	public void stop() {
		for (int i = 0; i < robots.length; i++) {
			onPass();
		}
		gameLogic.onExit();
		player.close();
		player = null;
		if (service.getGameInfo() != null) {
			service.stop();
			serverListener.onServerClosed();
		}
		service = null;
	}

	/**
	 * Seats a computer player in the first free robot slot.
	 */
	@Override
	public void onReady() {
		SharedPreferences prefs = UserPrefs.getPreferences(context);
		for (int i = 0; i < robots.length; i++) {
			if (robots[i] == null) {
				robots[i] = new AndroidClient(new GameClient(new LocalClientConnector(connector, ANDROID_IDS[i]),
						GameMode.WIFI_HOST_GAME), prefs.getInt("cardspeed", 1500));
				prefs.registerOnSharedPreferenceChangeListener(robots[i]);
				robots[i].start(SinglePlayerGame.localServer(), joinInfo(
						context.getString(R.string.multi_game_android_name, i + 1), 1000, ANDROID_IDS[i], true));
				return;
			}
		}
	}

	/**
	 * Takes the last seated computer player off the table.
	 */
	@Override
	public void onPass() {
		for (int i = robots.length - 1; i >= 0; i--) {
			if (robots[i] != null) {
				UserPrefs.getPreferences(context).unregisterOnSharedPreferenceChangeListener(robots[i]);
				robots[i].stop();
				robots[i] = null;
				return;
			}
		}
	}

	/**
	 * A join request for any free seat; key is the id the lobby knows this player by.
	 */
	static GroupJoinInfo joinInfo(String name, long score, String key, boolean robot) {
		GroupJoinInfo info = SinglePlayerGame.joinInfo(-1, name, score, robot);
		info.nickname = key;
		return info;
	}
}
