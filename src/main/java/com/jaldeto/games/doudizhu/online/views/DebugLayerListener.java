package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

/**
 * Installed on the debug layer by OnlineActionLayer.onFinishInflate.
 */
class DebugLayerListener implements View.OnClickListener {
	final OnlineActionLayer layer;

	DebugLayerListener(OnlineActionLayer layer) {
		super();
		this.layer = layer;
	}

	// Swallows clicks so they do not reach the views below the debug layer.
	@Override
	public void onClick(View view) {
	}
}
