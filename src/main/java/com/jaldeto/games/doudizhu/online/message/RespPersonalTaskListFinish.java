/*
 * Decodes the end of a personal task list: the task id, then a result byte that decides the rest.
 * A result of 0 brings a 16-byte sign; anything else brings an error string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespPersonalTaskListFinish
 */
public class RespPersonalTaskListFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 16;
	
	public int taskId;   //任务编号
	public byte resultCode;
	public String errorMsg;
	public byte[] sign = new byte[PWDLENGTH];  //验证签名

	public RespPersonalTaskListFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespPersonalTaskListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F23;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		
		this.taskId = reader.readInt(); //任务ID
		
		resultCode = reader.readByte();
		// Only one of sign and errorMsg is filled for any given packet.
		if (resultCode == 0) {
			reader.read(sign);
		} else {
			errorMsg = reader.readString();
		}
	}

}
