package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.JoinResult;

/**
 * Callbacks for join results, connection errors and a successful connection.
 */
public interface MessageListener {

	void onMessage(JoinResult item);

	void onError(String host);

	void onConnect();
}
