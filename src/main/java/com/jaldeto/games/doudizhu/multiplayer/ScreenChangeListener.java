/*
 * Updates MultiGameLogic on screen transitions. For six specific old/new screen pairs it records
 * gameScreen and tells the GameManager screen to start, close, refresh or resume, and on one pair
 * it reports any error left by the network callbacks. Other pairs are ignored.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ScreenChangeListener extends NoOpGameStateListener {

	final MultiGameLogic owner;

	ScreenChangeListener(MultiGameLogic owner) {
		this.owner = owner;
	}

	@Override
	public void onScreenChanged(ScreenState oldScreen,
			ScreenState nextScreen) {
		// In every branch gameScreen receives the oldScreen argument; DispatchMessageTask and
		// ServerTimeoutTask read that field to choose between showing an error now and deferring
		// it.
		if (nextScreen == ScreenState.CHOOSE_GAME && 
				oldScreen == ScreenState.WIFI_MULTI_GAME) {
			owner.gameScreen = ScreenState.WIFI_MULTI_GAME;
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Enter MultiGameScreen");
			}
			owner.screen.startMultiGame();
		} else if (oldScreen == ScreenState.PERSON_INFO && 
				nextScreen == ScreenState.WIFI_MULTI_GAME) {
			owner.gameScreen = ScreenState.PERSON_INFO;
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Enter Person info screen");
			}
			owner.screen.showPersonInfo();
		} else if (nextScreen == ScreenState.WIFI_MULTI_GAME && 
				oldScreen == ScreenState.CHOOSE_GAME) {
			owner.gameScreen = ScreenState.CHOOSE_GAME;
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Exit MultiGameScreen");
			}
			owner.screen.close();
		} else if (oldScreen == ScreenState.WIFI_MULTI_GAME && 
				nextScreen == ScreenState.PERSON_INFO) {
			owner.gameScreen = ScreenState.WIFI_MULTI_GAME;
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Exit Person info screen to MultiGameScreen");
			}
			
			// networkErrorFlag is set by ServerTimeoutTask when release ran off this screen; it is
			// not cleared here.
			if (owner.networkErrorFlag) {
				owner.showErrorAndExit(R.string.message_box_network_error);
			} else {
				owner.screen.refreshPlayerInfo();
			}
		} else if (oldScreen == ScreenState.GAMING && 
				nextScreen == ScreenState.WIFI_MULTI_GAME) {
			owner.gameScreen = ScreenState.GAMING;
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Enter Gaming screen.");
			}

			// Only one deferred problem is reported per transition, in this priority; the two
			// flags are cleared as they are reported and pendingData is consumed, so the game
			// starts only when nothing was waiting.
			if (owner.createError) {
				owner.createError = false;
				owner.postErrorMessage(R.string.message_box_create_game_error);
			} else if (owner.pendingData != null) {
				owner.showHostError(owner.pendingData);
				owner.pendingData = null;
			} else if (owner.serverError) {
				owner.serverError = false;
				owner.postErrorMessage(R.string.message_box_server_error_network);
			} else {
				owner.playerManager.reset();
				owner.screen.startGame();
			}
		} else if (oldScreen == ScreenState.WIFI_MULTI_GAME && 
				nextScreen == ScreenState.GAMING) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "MultiGameLogic: Exit Gaming screen to Multigame screen.");
			}
			owner.gameScreen = ScreenState.WIFI_MULTI_GAME;
			owner.screen.backToMultiGame();
		}
	}
}
