/*
 * Pairs a bubble key with its popup so PopupCleanupHandler can check it is still current.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

class PopupToken {
	String key;
	BubblePopup popup;

	PopupToken(BubbleManager bm) {
		manager = bm;
	}

	final BubbleManager manager;
}
