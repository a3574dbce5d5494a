package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import android.content.Context;

import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.wifi.ApGameController;

/**
 * Hosts a table on the own hotspot. Joiners connect to the gateway on port 15673
 * (ApGameController.onJoinWifiResult), so the server listens there.
 */
public class ApMultiGame extends WifiMultiGame {
	public ApMultiGame(Context context, GameLogic gameLogic, ApGameController apGame) {
		super(context, gameLogic);
		port = 15673;
		setCallbacks(apGame.getApListener(), apGame.getScreenListener());
	}
}
