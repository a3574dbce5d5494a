package com.jaldeto.games.doudizhu.multiplayer;

import android.graphics.Bitmap;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserMessageListener;

/**
 * The LAN lobby as MultiGameLogic and the screens see it. BroadcastManager implements it.
 */
public interface GameManager {
	void setListener(PlayerUpdateListener listener);

	void setStateCallback(Releasable callback);

	HostStatusListener getPlayerListener();

	UserMessageListener getGameCallback();

	/**
	 * Advertises the table this device hosts at ip and port.
	 */
	void hostGame(String ip, int port);

	void stopHosting();

	void removeServer(String hostId);

	PlayerSlot getLocalPlayer();

	PlayerSlot getPlayer(String userId);

	/**
	 * The local player's own picture, or null while it uses the bundled one.
	 */
	Bitmap getCustomImage();

	void startMultiGame();

	void close();

	void showPersonInfo();

	void refreshPlayerInfo();

	void startGame();

	void backToMultiGame();
}
