/*
 * Decodes the end of a task flag list: the task id and a result byte, followed by an error string
 * only when the result is not 0.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskFlagFinish
 */
public class RespTaskFlagFinish extends BaseMessagePacket {

	/**
	* 任务id
	*/
	public int taskId;
	/**
	* 消息体结束，后面是填充信息。
 	* 执行结果：0:成功 其他值：失败
	*/
	public byte resultCode;
	/**
	* 错误描述
	*/
	public String errorMsg;


	public RespTaskFlagFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespTaskFlagFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F1D;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		
		resultCode = reader.readByte();
		// Success carries no sign here, so nothing follows a result byte of 0.
		if (resultCode != 0) {
			errorMsg = reader.readString();
		}
	}

}
