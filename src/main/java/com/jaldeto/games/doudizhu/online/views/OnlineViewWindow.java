/*
 * FrameLayout base for the embedded online windows. showWindow and hideWindow act only when the
 * visibility would actually change, and by default they play a 150 ms alpha-and-scale animation
 * that is built once per direction. Registered ViewActions listeners are told of changes:
 * notifyShown calls onCancel and notifyHidden calls onTap, which is what OnlineActionLayer's
 * CloseWindowListener handles. sendRequest attaches an event adapter to the current room.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OnlineViewWindow extends FrameLayout {
	private List listeners = new ArrayList();

	/**
	 * These are read only when an animator is first built, so later changes do not affect
	 * animators that already exist.
	 */
	float OvershootTension = 2.0F;
	long AnimationDuration = 150L;

	AnimatorSet showAnimator = null;
	AnimatorSet hideAnimator = null;

	public OnlineViewWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addListener(ViewActions listener) {
		listeners.add(listener);
	}

	public void showWindow() {
		if (getVisibility() != View.VISIBLE) {
			if (isAnimated()) {
				playShowAnimation();
			} else {
				setVisibility(View.VISIBLE);
				notifyShown();
			}
		}
	}

	public void hideWindow() {
		if (getVisibility() == View.VISIBLE) {
			if (isAnimated()) {
				playHideAnimation();
			} else {
				setVisibility(View.INVISIBLE);
				notifyHidden();
			}
		}
	}

	/**
	 * Adds the adapter as a listener on the controller's current room. It returns true only when
	 * the manager, controller and room all exist; on false, the adapter is not registered.
	 */
	public boolean sendRequest(OnlineEventAdapter adapter) {
		boolean sent = false;
		query: {
			if (GameScreenManager.getInstance() == null)
				break query;
			OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
			if (controller == null)
				break query;
			OnlineGameState room = controller.getRoom();
			if (room == null)
				break query;
			room.addListener(adapter);
			sent = true;
		}
		return sent;
	}

	protected void notifyShown() {
		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ViewActions listener = (ViewActions) iterator.next();
			listener.onCancel(this);
		} while (true);
	}

	protected void notifyHidden() {
		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ViewActions listener = (ViewActions) iterator.next();
			listener.onTap(this);
		} while (true);
	}

	/**
	 * A subclass can return false to get instant visibility changes with immediate listener
	 * notification.
	 */
	protected boolean isAnimated() {
		return true;
	}

	private void playShowAnimation() {
		if (showAnimator == null) {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "alpha",
					new float[] { 0.0F, 1.0F });
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "scaleX",
					new float[] { 0.5F, 1.0F });
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(this, "scaleY",
					new float[] { 0.5F, 1.0F });
			showAnimator = new AnimatorSet();
			showAnimator.play(anim1).with(anim2).with(anim3);
			showAnimator.setInterpolator(new OvershootInterpolator(
					OvershootTension));
			showAnimator.setDuration(AnimationDuration);
			showAnimator.addListener(new WindowAnimationListener(this, this));
		}
		// Ending a running hide first snaps it to its final values, so they cannot overwrite the
		// show animation.
		if (hideAnimator != null) {
			hideAnimator.end();
		}
		showAnimator.start();
	}

	private void playHideAnimation() {
		// Likewise ends any show animation before hiding.
		if (showAnimator != null) {
			showAnimator.end();
		}
		if (hideAnimator == null) {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "alpha",
					new float[] { 1.0F, 0.0F });
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "scaleX",
					new float[] { 1.0F, 0.5F });
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(this, "scaleY",
					new float[] { 1.0F, 0.5F });
			hideAnimator = new AnimatorSet();
			hideAnimator.play(anim1).with(anim2).with(anim3);
			// Anticipate with the same tension pulls the window back slightly before it shrinks
			// out, mirroring the overshoot on show.
			hideAnimator.setInterpolator(new AnticipateInterpolator(
					OvershootTension));
			hideAnimator.setDuration(AnimationDuration);
			hideAnimator.addListener(new WindowAnimationListener(this, this));
		}
		hideAnimator.start();
	}
}
