/*
 * Clears all bubbles through the BubbleManager whenever a screen starts showing after the WiFi
 * multi-game state, whatever the new state is; other events keep the no-op defaults.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class WifiGameStateListener extends NoOpGameStateListener {

	WifiGameStateListener(BubbleManager bm) {
		manager = bm;
	}

	@Override
	public void onScreenShowing(ScreenState oldState, ScreenState newState) {
		if (oldState == ScreenState.WIFI_MULTI_GAME) {
			manager.clearBubbles();
		}
	}

	final BubbleManager manager;
}
