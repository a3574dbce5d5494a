/*
 * Gives a view press feedback by shrinking it to pressedScale on touch-down and growing it back to
 * normalScale on release or cancel, each over 150 ms with an overshoot curve. The two animator
 * sets are built on first use and then reused, so they stay bound to the first view passed in.
 * Each press first ends any running release animation, and each release ends the press animation,
 * so the two never run at once. onTouch returns false, leaving the event unconsumed so the view's
 * own click handling still runs.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class ScaleTouchListener implements View.OnTouchListener
{
	public ScaleTouchListener()
	{
		super();
	}

	/**
	 * Field initializers run before this body, so the given scales replace the 0.9 and 1.0
	 * defaults.
	 */
	public ScaleTouchListener(float pressedScale, float normalScale)
	{
		super();
		
		this.pressedScale = pressedScale;
		this.normalScale = normalScale;
	}

	AnimatorSet scaleUpAnimator = null;
	AnimatorSet scaleDownAnimator = null;

	float pressedScale = 0.9f;
	
	float normalScale = 1.0f;

	float overshootTension = 4.0f;

	long animDuration = 150;

	void pressDown(View v)
	{
		if (scaleUpAnimator == null)
		{
			ObjectAnimator animUpScaleX = ObjectAnimator.ofFloat(v, "scaleX", normalScale, pressedScale);
			ObjectAnimator animUpScaleY = ObjectAnimator.ofFloat(v, "scaleY", normalScale, pressedScale);

			scaleUpAnimator = new AnimatorSet();
			scaleUpAnimator.play(animUpScaleX).with(animUpScaleY);
			scaleUpAnimator.setInterpolator(new OvershootInterpolator(overshootTension));
			scaleUpAnimator.setDuration(animDuration);
		}

		if (scaleDownAnimator != null)
		{
			scaleDownAnimator.end();
		}

		scaleUpAnimator.start();
	}

	void releaseUp(View v)
	{
		if (scaleUpAnimator != null)
		{
			scaleUpAnimator.end();
		}

		if (scaleDownAnimator == null)
		{
			ObjectAnimator animUpScaleX = ObjectAnimator.ofFloat(v, "scaleX", pressedScale, normalScale);
			ObjectAnimator animUpScaleY = ObjectAnimator.ofFloat(v, "scaleY", pressedScale, normalScale);

			scaleDownAnimator = new AnimatorSet();
			scaleDownAnimator.play(animUpScaleX).with(animUpScaleY);
			scaleDownAnimator.setInterpolator(new OvershootInterpolator(overshootTension));
			scaleDownAnimator.setDuration(animDuration);
		}

		scaleDownAnimator.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.pressDown(v);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			this.releaseUp(v);
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.releaseUp(v);
		}

		return false;
	}
}
