/*
 * Host and port that connect stores and SocketConnectTask reads.
 */
package com.jaldeto.games.doudizhu.online.net;

class ServerAddress {
	final SocketConnector owner;
	ServerAddress(SocketConnector owner) {
		this.owner = owner;
	}
	public String host;
	public int port;
}
