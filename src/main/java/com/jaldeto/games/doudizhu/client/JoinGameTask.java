/*
 * Runnable that starts the owner's game client, then joins a group game with the stored server
 * info and join details; starting comes first so the join uses a running client.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.net.client.ServerInfo;

class JoinGameTask implements Runnable {

	final AndroidClient owner;

	final ServerInfo request;

	final GroupJoinInfo userInfo;

	JoinGameTask(AndroidClient owner, ServerInfo request, GroupJoinInfo uinfo) {
		this.owner = owner;
		this.request = request;
		this.userInfo = uinfo;
	}

	@Override
	public void run() {
		owner.client.start();
		owner.client.joinGroupGame(request, userInfo);
	}
}
