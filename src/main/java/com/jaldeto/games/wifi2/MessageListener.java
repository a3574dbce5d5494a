/*
 * Callback pair used by BroadcastSocket: one call for each received datagram with its sender IP,
 * one for a socket failure with the socket that failed.
 */
package com.jaldeto.games.wifi2;

public interface MessageListener {
    void onSocketError(BroadcastSocket socket);
    void onMessageReceived(String ip, byte[] data);
}
