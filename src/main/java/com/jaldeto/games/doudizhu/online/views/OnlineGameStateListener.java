/*
 * Keeps OnlineActionLayer in step with screen transitions from GameScreenManager. Only the pair
 * GAMING then ONLINE_GAME, as first and second argument, affects the game-play layer and the hint.
 * Every onScreenShown call hides the current embedded window, whatever the states.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class OnlineGameStateListener extends NoOpGameStateListener {
	final OnlineActionLayer layer;

	OnlineGameStateListener(OnlineActionLayer layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void onScreenChanged(ScreenState state1, ScreenState state2) {
		// Shows the game-play layer for this pair; onScreenShowing hides it for the same pair.
		if (state1 == ScreenState.GAMING && state2 == ScreenState.ONLINE_GAME) {
			if (this.layer.gamePlayLayer != null) {
				this.layer.gamePlayLayer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScreenShowing(ScreenState state1, ScreenState state2) {
		if (state1 == ScreenState.GAMING && state2 == ScreenState.ONLINE_GAME) {
			this.layer.setHintFrameVisible(false);

			if (this.layer.gamePlayLayer != null) {
				this.layer.gamePlayLayer.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScreenShown(ScreenState state1, ScreenState state2) {
		// Applies to every state pair, not only the online one.
		this.layer.hideCurrentWindow();
	}

	@Override
	public void onScreenHidden(ScreenState state1, ScreenState state2) {
	}
}
