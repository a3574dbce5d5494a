/*
 * Binds a MessageListener with an extra parameter, or unbinds it.
 */
package com.jaldeto.games.socket;

public interface ListenerBinder {
	void unbind(MessageListener listener);
	void bind(MessageListener listener, Object param);
}
