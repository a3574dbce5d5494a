/*
 * Hides the debug panel from its close button. It is attached only when the debug layer exists, so
 * debugLayer is non-null here.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

class DebugLayerCloseListener implements View.OnClickListener {
	final OnlineActionLayer layer;

	DebugLayerCloseListener(OnlineActionLayer layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void onClick(View view) {
		layer.debugLayer.setVisibility(View.INVISIBLE);
	}
}
