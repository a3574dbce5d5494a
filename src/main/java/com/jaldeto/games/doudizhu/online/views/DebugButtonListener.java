/*
 * Shows the debug panel when the debug button is clicked. It does nothing if the layout has no
 * debug layer.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

class DebugButtonListener implements View.OnClickListener {
	final OnlineActionLayer layer;

	DebugButtonListener(OnlineActionLayer layer) {
		super();
		this.layer = layer;
	}

	@Override
	public void onClick(View view) {
		if (layer.debugLayer != null) {
			layer.debugLayer.setVisibility(View.VISIBLE);
		}
	}
}
