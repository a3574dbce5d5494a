/*
 * Attached to the incoming view's animation in a two-view slide: at start it reports the target
 * screen as shown, and at end it clears animating before reporting the change, so listeners
 * already see isAnimating as false.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.view.animation.Animation;

class SwapAnimationListener implements Animation.AnimationListener {

	final ScreenTransition screen;

	SwapAnimationListener(ScreenTransition screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.notifyScreenShown(screen.toScreen, screen.fromScreen);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		screen.animating = false;
		screen.notifyScreenHidden(screen.toScreen, screen.fromScreen);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
