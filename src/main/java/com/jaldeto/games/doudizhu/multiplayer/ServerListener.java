/*
 * Notified when the server closes or the host changes.
 */
package com.jaldeto.games.doudizhu.multiplayer;

public interface ServerListener {	
	void onServerClosed();
	void onHostChanged(boolean localServer, String hostName, int hostType);
}
