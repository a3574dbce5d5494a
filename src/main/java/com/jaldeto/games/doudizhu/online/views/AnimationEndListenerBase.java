package com.jaldeto.games.doudizhu.online.views;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener with empty callbacks that keeps the view it animates; subclasses override
 * only the callbacks they need.
 */
public class AnimationEndListenerBase extends AnimatorListenerAdapter {
	private View view = null;

	public AnimationEndListenerBase() {
		super();
	}

	public AnimationEndListenerBase(View view) {
		super();
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
