/*
 * Decodes a room dispatch reply: a status byte, a room id and an address string, read in that
 * order.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespDispatchRoom extends BaseMessagePacket {
	
	/**
	 * status starts at 1 and roomId at 0, and they hold those values only until readBody
	 * overwrites them.
	 */
	public byte status = 1;
	
	public int roomId = 0;
	
	public String address;  //ip:port
	
	@Override
	public String getMessageName() {
		return "RespDispatchRoom";
	}

	@Override
	public int getMessageId() {
		return 0x2ee7;
	}
	
	public RespDispatchRoom() {
		super();
	}
	
	public RespDispatchRoom(PacketReader reader) {
		read(reader);
	}
	
	@Override
	public void readBody(PacketReader reader) throws IOException {
		status = reader.readByte();
		roomId = reader.readInt();
		address = reader.readString();
	}
}
