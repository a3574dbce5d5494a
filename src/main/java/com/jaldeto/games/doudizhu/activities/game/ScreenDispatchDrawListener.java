package com.jaldeto.games.doudizhu.activities.game;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.ReleaseCallback;

/**
 * Used by slideInLeft below API 11: once the shown GameMainScreen has drawn, runs the show
 * listener's start and end in place of an animation.
 */
class ScreenDispatchDrawListener implements ReleaseCallback {

	final ScreenTransition screen;

	ScreenDispatchDrawListener(ScreenTransition screen) {
		this.screen = screen;
	}

	@Override
	public void release() {
		screen.showListener.onAnimationStart(null);
		screen.showListener.onAnimationEnd(null);
	}
}
