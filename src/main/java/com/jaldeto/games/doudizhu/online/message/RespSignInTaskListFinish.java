/*
 * Decodes the end of a sign-in task list: the task id and a result byte, then a 16-byte sign on
 * result 0, otherwise an error string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespSignInTaskListFinish
 */
public class RespSignInTaskListFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 16;
	/**
	* 任务编号
	*/
	public int taskId;
	public byte resultCode;
	public String errorMsg;
	/**
	* 验证签名
	*/
	public byte[] sign = new byte[PWDLENGTH];  

	public RespSignInTaskListFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespSignInTaskListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F26;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		this.taskId = reader.readInt();
		
		resultCode = reader.readByte();
		
		// A negative result byte also counts as failure, since only exactly 0 takes the sign
		// branch.
		if (resultCode == 0) {
			reader.read(sign);
		} else {
			errorMsg = reader.readString();
		}
	}

}
