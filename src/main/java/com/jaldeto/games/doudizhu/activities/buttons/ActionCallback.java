package com.jaldeto.games.doudizhu.activities.buttons;

/**
 * Table actions that only the session owning the game can carry out: onReady seats a computer
 * player, onPass takes one off the table.
 */
public interface ActionCallback {
	void onReady();

	void onPass();
}
