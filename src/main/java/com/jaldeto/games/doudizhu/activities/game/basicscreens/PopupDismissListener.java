/*
 * Removes a bubble's entry from the manager's map when its popup closes, but only while the map
 * still holds this same popup under the key.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	PopupDismissListener(BubbleManager bm) {
		manager = bm;
	}

	@Override
	public void onDismiss() {
		BubblePopup current = (BubblePopup) manager.bubbles.get(key);
		// Reference comparison: a newer popup stored under the same key is left in place.
		if (popup == current) {
			manager.bubbles.remove(key);
		}
	}

	String key;
	BubblePopup popup;
	final BubbleManager manager;
}
