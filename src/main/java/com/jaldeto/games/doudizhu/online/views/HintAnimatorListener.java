/*
 * Sets the hint frame to GONE when its pop-in, hold and shrink animation ends, including when
 * OnlineActionLayer ends it early.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.animation.Animator;
import android.view.View;

class HintAnimatorListener extends AnimationEndListenerBase {
	final OnlineActionLayer layer;
	View hintView;

	public HintAnimatorListener(OnlineActionLayer layer, View view) {
		super();
		this.hintView = null;
		this.layer = layer;
		this.hintView = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (this.hintView != null) {
			this.hintView.setVisibility(View.GONE);
		}
	}
}
