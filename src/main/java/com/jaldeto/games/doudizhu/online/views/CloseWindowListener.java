/*
 * Clears the layer's open-window type when a window calls onTap, which notifyHidden does after the
 * window hides.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

class CloseWindowListener extends ViewActions {

	final OnlineActionLayer layer;

	CloseWindowListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	@Override
	public void onTap(View view) {
		layer.windowType = WindowType.WT_NONE;
	}

}
