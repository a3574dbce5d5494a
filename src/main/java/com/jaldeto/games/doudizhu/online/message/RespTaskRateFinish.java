/*
 * Decodes the end of a task rate list: the task id and a result byte, followed by an error string
 * only when the result is not 0.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskRateFinish
 */
public class RespTaskRateFinish extends BaseMessagePacket {

	/**
	* 任务id
	*/
	public int taskId;
	/**
	* 执行结果：0:成功 其他值：失败
	*/
	public byte resultCode;
	/**
	* 错误内容
	*/
	public String errorMsg;


	public RespTaskRateFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespTaskRateFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F1A;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		
		resultCode = reader.readByte();
		// A result of 0 ends the body with no sign.
		if (resultCode != 0) {
			errorMsg = reader.readString();
		}
	}

}
