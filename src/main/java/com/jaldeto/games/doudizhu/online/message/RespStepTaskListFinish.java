/*
 * Decodes the end of a step task list: the task id and a result byte, then a 16-byte sign on
 * result 0 and an error string otherwise. writeBody writes nothing.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

/**
 * RespStepTaskListFinish
 */
public class RespStepTaskListFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 16;
	/**
	* 任务编号
	*/
	public int taskId;
	/**
	* 执行结果：0:成功；
	*/
	public byte resultCode;
	/**
	* 错误内容
	*/
	public String errorMsg;
	/**
	* 验证签名
	*/
	public byte[] sign = new byte[PWDLENGTH];  

	public RespStepTaskListFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespStepTaskListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F17;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		this.taskId = reader.readInt(); //任务ID
		
		resultCode = reader.readByte();
		
		// On failure sign is not touched and keeps whatever it held before; on success errorMsg
		// stays as it was.
		if (resultCode == 0) {
			reader.read(sign);
		} else {
			errorMsg = reader.readString();
		}
	}

	
	@Override
	public void writeBody(PacketWriter writer) {
	}


}
