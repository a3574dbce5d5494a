/*
 * Outgoing message; SocketConnector.send serializes it with writeTo and frames it with getId.
 */
package com.jaldeto.games.doudizhu.online.net;

public interface MessagePacket {
	public String getName();

	public int getId();

	public void writeTo(PacketWriter writer);
}
