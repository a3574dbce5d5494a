/*
 * Sending calls GameService gives the room manager: one user, a leave notice, or every connected
 * user.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.Multiplier;

public interface GroupSender {
	void sendMessage(int userId, GameMessage message);

	void sendLeaveNotice(int userId);

	void broadcast(Multiplier value);
}
