/*
 * Decodes an online count reply: a status byte followed by the player count and room count as
 * ints.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespPlayerCount
 */
public class RespPlayerCount extends BaseMessagePacket {

	/**
	* 状态
	* 0:失败
 	* 1:成功
	*/
	public byte status;
	/**
	* 在线人数
	*/
	public int playerCount;
	/**
	* 房间数
	*/
	public int roomCount;


	public RespPlayerCount() {
		super();
	}

	public RespPlayerCount(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespPlayerCount";
	}

	@Override
	public int getMessageId() {
		return 0x2ee5;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		// The counts are read whatever status holds, so even on status 0 they are still taken from
		// the packet.
		status = reader.readByte();
		playerCount = reader.readInt();
		roomCount = reader.readInt();
	}

}
