/*
 * Receives each decrypted packet: its id, its context value and its payload, which may be null.
 */
package com.jaldeto.games.doudizhu.online.net;

public interface RequestResultListener {
	public void onMessage(int messageId, int context, byte[] data);
}
