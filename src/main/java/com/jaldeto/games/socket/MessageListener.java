/*
 * Receives each message as an Object, then a close notice.
 */
package com.jaldeto.games.socket;

public interface MessageListener {
	void onReceive(Object message);
	void onClosed();
}
