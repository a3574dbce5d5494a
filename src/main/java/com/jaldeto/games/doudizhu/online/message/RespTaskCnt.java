/*
 * Decodes three int counters for tasks, total, finished and claimable, in that order; no relation
 * between them is checked.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskCnt
 */
public class RespTaskCnt extends BaseMessagePacket {

	/**
	* 任务总数
	*/
	public int total;
	/**
	* 已完成数
	*/
	public int finished;
	/**
	* 可领取数
	*/
	public int claimable;


	public RespTaskCnt() {
		super();
	}

	public RespTaskCnt(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespTaskCnt";
	}

	@Override
	public int getMessageId() {
		return 0x2F14;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		total = reader.readInt();
		finished = reader.readInt();
		claimable = reader.readInt();
	}

}
