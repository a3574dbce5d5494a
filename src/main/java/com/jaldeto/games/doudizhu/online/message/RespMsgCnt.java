/*
 * Decodes a message count reply: a type byte, a status byte and an int count, read in the order
 * they are declared.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespMsgCnt
 */
public class RespMsgCnt extends BaseMessagePacket {

	/**
	* 消息类型
	* 0:系统消息
 	* 1:个人消息
	*/
	public byte msgType;
	/**
	* 消息状态
 	* 0:未查看的消息
 	* 1:未领取的消息
	*/
	public byte msgStatus;
	/**
	* 数量
	*/
	public int msgCount;


	public RespMsgCnt() {
		super();
	}

	public RespMsgCnt(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespMsgCnt";
	}

	@Override
	public int getMessageId() {
		return 0x2EF4;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		msgType = reader.readByte();
		msgStatus = reader.readByte();
		msgCount = reader.readInt();
	}

}
