package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles messages posted for bubble popups; only what 1 is acted on, and any other message is
 * ignored.
 */
class PopupCleanupHandler extends Handler {
	PopupCleanupHandler(BubbleManager bm, Looper looper) {
		super(looper);
		manager = bm;
	}

	// Message 1 dismisses the popup only if it is still the current one for its key.
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			PopupToken token = (PopupToken) msg.obj;
			BubblePopup popup = (BubblePopup) manager.bubbles.get(token.key);
			// Identity check, not equals: a newer popup stored under the same key since posting
			// must stay shown.
			if (popup == token.popup) {
				popup.dismiss();
				manager.bubbles.remove(token.key);
			}
		}
	}

	final BubbleManager manager;
}
