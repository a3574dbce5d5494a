/*
 * Stand-in game server (not the real one): rooms and tables. See StandInServer.
 */
package com.jaldeto.games.standin.server;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

class Table {

	static void handle(Session s, int id, PacketReader r) throws IOException {
	}

	void leave(Session s) {
	}
}
