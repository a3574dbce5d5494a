/*
 * Ties a window's content visibility to its animations: the view turns VISIBLE when the window's
 * show animator starts and INVISIBLE when its hide animator ends, and the window is notified after
 * each change.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.animation.Animator;
import android.view.View;

class WindowAnimationListener extends AnimationEndListenerBase
{
	final OnlineViewWindow window;
	View view = null;

	public WindowAnimationListener(OnlineViewWindow window, View windowContent)
	{
		super();
		this.window = window;
		this.view = windowContent;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		// Animators are matched by identity; any other animator passing through is ignored.
		if (animation == window.showAnimator)
		{
			if (view != null)
			{
				view.setVisibility(View.VISIBLE);
			}

			window.notifyShown();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		if (animation == window.hideAnimator)
		{
			if (view != null)
			{
				view.setVisibility(View.INVISIBLE);
			}
			
			window.notifyHidden();
		}
	}

}
