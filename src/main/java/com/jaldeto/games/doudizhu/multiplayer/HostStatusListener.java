/*
 * Receives host-side status text, player arrivals and busy changes.
 */
package com.jaldeto.games.doudizhu.multiplayer;

public interface HostStatusListener {
	void onStatusText(String text);
	void onNotify(String username, String nickname, boolean robot);
	void onBusyChanged(boolean busy);
}
