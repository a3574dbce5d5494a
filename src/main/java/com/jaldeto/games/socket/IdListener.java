/*
 * Callbacks receiving a connection id with each message and close.
 */
package com.jaldeto.games.socket;

import com.jaldeto.games.doudizhu.proto.GameMessage;

public interface IdListener {
	void onMessage(int id, GameMessage message);
	void onClosed(int id);	
}
