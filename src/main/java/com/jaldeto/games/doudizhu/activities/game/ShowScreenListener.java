/*
 * Handles slideInLeft's animation: the view is made visible before any listener hears about it,
 * start and end notifications then run between GAMING and the stored screen, and the end clears
 * animating while the view stays visible.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

class ShowScreenListener implements Animation.AnimationListener {

	final ScreenTransition screen;

	ShowScreenListener(ScreenTransition screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.currentView.setVisibility(View.VISIBLE);
		screen.notifyTransitionStart(ScreenState.GAMING, screen.fromScreen);
		screen.notifyScreenShown(screen.fromScreen, ScreenState.GAMING);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		screen.notifyTransitionEnd(ScreenState.GAMING, screen.fromScreen);
		screen.notifyScreenHidden(screen.fromScreen, ScreenState.GAMING);
		screen.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
