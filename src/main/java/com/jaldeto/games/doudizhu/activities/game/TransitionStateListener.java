package com.jaldeto.games.doudizhu.activities.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the outgoing slide of startSlide. When it ends, the old screen is hidden, the target
 * shown, and the target's slide (nextAnim, reported by SwapAnimationListener) started.
 */
class TransitionStateListener implements Animation.AnimationListener {

	final ScreenTransition screen;

	TransitionStateListener(ScreenTransition screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.notifyTransitionStart(screen.fromScreen, screen.toScreen);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		screen.currentView.setVisibility(View.GONE);
		screen.notifyTransitionEnd(screen.fromScreen, screen.toScreen);
		screen.targetView.setVisibility(View.VISIBLE);
		// Below API 11 the caller runs swapListener itself.
		if (screen.supportsAnimation) {
			screen.targetView.startAnimation(screen.nextAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
