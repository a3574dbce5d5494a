/*
 * Handles slideOutLeft's single-view animation: at start it reports the transition from the stored
 * screen toward GAMING, and at end it reports the screen hidden, removes the view from layout with
 * GONE and clears the animating flag.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

class HideScreenListener implements Animation.AnimationListener {

	final ScreenTransition screen;

	HideScreenListener(ScreenTransition screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.notifyTransitionStart(screen.fromScreen, ScreenState.GAMING);
		screen.notifyScreenShown(ScreenState.GAMING, screen.fromScreen);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		screen.notifyTransitionEnd(screen.fromScreen, ScreenState.GAMING);
		screen.notifyScreenHidden(ScreenState.GAMING, screen.fromScreen);
		screen.currentView.setVisibility(View.GONE);
		screen.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
