/*
 * Decodes the flags of one task: the task id, a count, then that many pairs of an int index and a
 * one-byte value, stored in parallel arrays of 32 slots.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespTaskFlag
 */
public class RespTaskFlag extends BaseMessagePacket {

	/**
	* 任务id
	*/
	public int taskId;
	/**
	* 值的个数
	*/
	public int flagCount;
	/**
	* 序号
	*/
	public int[] flagIds = new int[32];
	/**
	* 值
	*/
	public byte[] flagValues = new byte[32];


	public RespTaskFlag(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespTaskFlag";
	}

	@Override
	public int getMessageId() {
		return 0x2F1C;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		flagCount = reader.readInt();
		// The count is checked against the 32 slots first; flagCount 3 reads three pairs, which is
		// 15 bytes.
		if (flagCount < 0 || flagCount > flagIds.length) {
			throw new IOException("flagCount out of range: " + flagCount);
		}
		for (int i = 0; i < flagCount; i++) {
			flagIds[i] = reader.readInt();
			flagValues[i] = reader.readByte();
		}
	}

}
