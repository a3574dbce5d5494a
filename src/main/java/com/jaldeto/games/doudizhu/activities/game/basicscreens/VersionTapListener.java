/*
 * Hidden tap counter on a GameStartScreen. Taps less than 500 ms apart count up, and the count is
 * shown from the fifth tap, while a slower tap resets the count and clears the info. From ten taps
 * on, every tap shows the build version and the channel meta-data, if it is set.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhv.R;

public class VersionTapListener implements View.OnClickListener {
	
	final GameStartScreen screen;
	private long lastClickTime;
	private long clickCount;

	public VersionTapListener(GameStartScreen screen) {
		this.screen = screen;
		lastClickTime = 0;
		clickCount = 0;
	}

	@Override
	public void onClick(View v) {
		if (clickCount >= 10) {
			Object channel = GameStartScreen.getMetaData(v.getContext(), "UMENG_CHANNEL");
			if (channel != null) {
				String version = this.screen.context.getString(R.string.app_version_build);
				this.screen.showInfo(String.format("(%s) C:%s", version, channel.toString()));
			}
		} else {
			long currentTime = System.currentTimeMillis();
			long timeGap = currentTime - lastClickTime;
			// A lastClickTime of 0 means no streak is running, so the first tap always counts.
			if (lastClickTime == 0 || timeGap < 500) {
				lastClickTime = currentTime;
				clickCount++;
				if (clickCount >= 5)
					this.screen.showInfo(String.format("(click:%d)", clickCount));
			} else {
				lastClickTime = 0;
				clickCount = 0;
				this.screen.showInfo(null);
			}
		}
	}
}
