/*
 * Receives raw bytes from WifiPeerMonitor, plus one notice once repeated broadcast socket failures
 * have used up the restarts.
 */
package com.jaldeto.games.wifi2;

public interface PeerMonitorListener {
    void onMessage(byte[] message);
    void onNetworkError();
}
