/*
 * Tapping the hint popup dismisses it: setHintFrameVisible(false) hides the frame and ends the
 * hint animation. The tap is logged only when debugging is on.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.util.Log;
import android.view.View;

import com.jaldeto.games.debug.DebugConfig;

class HintFrameListener implements View.OnClickListener {

	final OnlineActionLayer layer;

	HintFrameListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	@Override
	public void onClick(View view) {
		if (DebugConfig.enabled) {
			Log.d("OnlineActionLayer",
					"online_action_popup_hint_frame.onClick");
		}
		layer.setHintFrameVisible(false);
	}

}
