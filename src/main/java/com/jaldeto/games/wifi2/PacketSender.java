/*
 * Sends one raw byte message; WifiPeerMonitor implements it by queuing the bytes to its handler
 * thread.
 */
package com.jaldeto.games.wifi2;

public interface PacketSender {
    void send(byte[] message);
}
