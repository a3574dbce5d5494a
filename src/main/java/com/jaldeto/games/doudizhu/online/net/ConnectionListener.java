/*
 * Connection events that SocketConnectorHandler delivers on its handler thread; onDisconnected is
 * skipped after a local close.
 */
package com.jaldeto.games.doudizhu.online.net;

public interface ConnectionListener {
	public void onConnectPending();
	public void onConnected();
	public void onConnectFailed();
	public void onDisconnected();
}
