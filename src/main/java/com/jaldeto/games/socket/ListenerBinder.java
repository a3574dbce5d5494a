package com.jaldeto.games.socket;

public interface ListenerBinder {
	void bind(MessageListener listener);
	void bind(MessageListener listener, Object param);
}
