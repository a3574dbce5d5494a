/*
 * Encodes the outgoing connect request: the session key bytes, then roomId, seatId and playerId as
 * ints.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class PlayerConnect2 extends BaseMessagePacket {
	public int playerId;
	public int roomId;
	public int seatId;
	public byte[] sessionKey = new byte[32];

	@Override
	public String getMessageName() {
		return "PlayerConnect";
	}

	@Override
	public int getMessageId() {
		return 11100;
	}

	public PlayerConnect2() {
		
	}
	
	@Override
	public void writeBody(PacketWriter writer) throws IOException {
	   // The order of these writes fixes the body layout, so reordering them changes what the
	   // receiver parses.
	   writer.write(sessionKey);
	   writer.writeInt(roomId);
	   writer.writeInt(seatId);
	   writer.writeInt(playerId);
	}

}
