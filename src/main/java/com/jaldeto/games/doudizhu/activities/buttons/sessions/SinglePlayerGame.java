package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.AndroidClient;
import com.jaldeto.games.doudizhu.client.PlayerClient;
import com.jaldeto.games.doudizhu.game.DoudizhuGame;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.LocalClientConnector;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.server.GameService;
import com.jaldeto.games.net.server.LocalServerConnector;

/**
 * Single play against the computer: a DoudizhuGame host served in-process, the person in seat 0
 * and two computer players in seats 1 and 2.
 */
public class SinglePlayerGame implements GameSession {
	final Context context;
	final GameLogic gameLogic;

	LocalServerConnector connector;
	GameService service;
	PlayerClient player;
	AndroidClient[] robots = new AndroidClient[2];

	public SinglePlayerGame(Context context, GameLogic gameLogic) {
		this.context = context;
		this.gameLogic = gameLogic;
	}

	@Override
	public void start() {
		connector = new LocalServerConnector();
		service = new GameService(context, connector, 3, new DoudizhuGame());
		service.start();

		SharedPreferences prefs = UserPrefs.getPreferences(context);
		player = new PlayerClient(new GameClient(new LocalClientConnector(connector, "player"),
				GameMode.LOCAL_GAME), prefs);
		player.addObserver(gameLogic.getGameListener());
		// The table is always full, so there is no callback for adding or removing computer players;
		// their buttons show only at a Wi-Fi host's table.
		gameLogic.attach(player, GameMode.LOCAL_GAME, null);
		// The score saved at the end of each round (1000 before the first one) is the person's stake.
		player.startGroupGame(localServer(), joinInfo(0, UserPrefs.getPlayerName(context),
				prefs.getLong("score", 1000), false));

		int speed = prefs.getInt("cardspeed", 1500);
		for (int i = 0; i < robots.length; i++) {
			robots[i] = new AndroidClient(new GameClient(new LocalClientConnector(connector, "android" + (i + 1)),
					GameMode.LOCAL_GAME), speed);
			// The computer players follow the game speed set in the settings panel.
			prefs.registerOnSharedPreferenceChangeListener(robots[i]);
			robots[i].start(localServer(), joinInfo(i + 1,
					context.getString(R.string.multi_game_android_name, i + 1), 1000, true));
		}
	}

	@Override
	public void stop() {
		SharedPreferences prefs = UserPrefs.getPreferences(context);
		for (int i = 0; i < robots.length; i++) {
			if (robots[i] != null) {
				prefs.unregisterOnSharedPreferenceChangeListener(robots[i]);
				robots[i].stop();
				robots[i] = null;
			}
		}
		gameLogic.onExit();
		player.close();
		player = null;
		service.stop();
		service = null;
	}

	static ServerInfo localServer() {
		ServerInfo server = new ServerInfo();
		server.local = true;
		return server;
	}

	static GroupJoinInfo joinInfo(int seat, String name, long score, boolean robot) {
		GroupJoinInfo info = new GroupJoinInfo();
		info.status = 1;
		info.chairId = seat;
		info.name = name;
		info.timestamp = score;
		info.ready = robot;
		info.online = robot;
		return info;
	}
}
