/*
 * Decodes one task's progress as five ints read in order: task id, runs, completions, percent rate
 * and reward, 20 bytes in all. rate is taken as sent and is not derived from done and total.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskRate
 */
public class RespTaskRate extends BaseMessagePacket {

	/**
	* 任务id
	*/
	public int taskId;
	/**
	* 执行次数
	*/
	public int total;
	/**
	* 完成次数
	*/
	public int done;
	/**
	* 完成进度(百分比)
	*/
	public int rate;
	/**
	* 奖励
	*/
	public int reward;


	public RespTaskRate(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespTaskRate";
	}

	@Override
	public int getMessageId() {
		return 0x2F19;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		total = reader.readInt();
		done = reader.readInt();
		rate = reader.readInt();
		reward = reader.readInt();
	}

}
