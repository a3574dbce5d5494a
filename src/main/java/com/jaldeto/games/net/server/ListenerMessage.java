/*
 * Pairs a client listener with its payload for queuing on ServerHandler.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.socket.MessageListener;

class ListenerMessage {
	public MessageListener listener;
	public Object payload;
}
