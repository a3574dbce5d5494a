/*
 * Decodes the reply to submitting a bounty task: the task id and a result byte, then a 16-byte
 * sign on result 0 and an error string otherwise.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskListFinish
 * 可提交赏金任务响应
 */
public class RespTaskListFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 16;
	
	public int taskId;   //任务编号
	public byte resultCode;
	public String errorMsg;
	public byte[] sign = new byte[PWDLENGTH];  //验证签名
	
	public RespTaskListFinish() {
		super();
	}
	
	public RespTaskListFinish(PacketReader reader) {
		read(reader);
	}
	
	@Override
	public String getMessageName() {
		return "RespTaskListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F0D;
	}
	
	@Override
	public void readBody(PacketReader reader) throws IOException {
		
		this.taskId = reader.readInt(); //赏金任务ID
		
		resultCode = reader.readByte();
		// Exactly one of sign and errorMsg is read, so the length of the body depends on the
		// result byte.
		if (resultCode == 0) {
			reader.read(sign);
		} else {
			errorMsg = reader.readString();
		}
	}
}
