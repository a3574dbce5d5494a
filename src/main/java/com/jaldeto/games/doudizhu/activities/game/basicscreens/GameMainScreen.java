package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds every menu screen. A callback set with setDispatchDrawListener runs once, after the next
 * draw.
 */
public class GameMainScreen extends FrameLayout {

	ReleaseCallback releaseCallback;
	private boolean cleanupPosted;

	public GameMainScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchDrawListener(ReleaseCallback callback) {
		releaseCallback = callback;
		cleanupPosted = false;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Posted once per callback, since the cleanup clears it.
		if (releaseCallback != null && !cleanupPosted) {
			cleanupPosted = true;
			post(new GameMainCleanupRunnable(this));
		}
	}
}
