/*
 * Reacts to two transitions out of the AP multi-game state by calling back into ApGameScreen;
 * every other state event keeps the empty behaviour inherited from NoOpGameStateListener.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class ApMultiGameStateListener extends NoOpGameStateListener {

	ApMultiGameStateListener(ApGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onScreenHidden(ScreenState oldState, ScreenState newState) {
		// Only a hide from AP_MULTI_GAME to CHOOSE_GAME triggers the return callback; any other
		// pair is ignored.
		if (oldState == ScreenState.AP_MULTI_GAME
				&& newState == ScreenState.CHOOSE_GAME) {
			screen.onReturnToChooseGame();
		}
	}

	@Override
	public void onScreenChanged(ScreenState oldState, ScreenState newState) {
		// Checked on the change event, not the hide event: only AP_MULTI_GAME to PERSON_INFO calls
		// onEnterPersonInfo.
		if (oldState == ScreenState.AP_MULTI_GAME
				&& newState == ScreenState.PERSON_INFO) {
			screen.onEnterPersonInfo();
		}
	}
	final ApGameScreen screen;
}
