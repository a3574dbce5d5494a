/*
 * Decodes up to SLOT_MAX lord levels with their account names, after the overall total and the
 * count in this packet; each entry is an int level followed by a name string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespUserLevelList
 */
public class RespUserLevelList extends BaseMessagePacket {
	public static final int SLOT_MAX = 10;
	/**
	* 领主总数
	*/
	public int total;
	/**
	* 代表等级的领主数目（最多10个）
	*/
	public int count;
	/**
	* 领主等级数组（第1个是最大的）
	*/
	public int[] levels = new int[SLOT_MAX];
	/**
	* 领主帐号
	*/
	public String[] names = new String[SLOT_MAX];

	public RespUserLevelList(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespUserLevelList";
	}

	@Override
	public int getMessageId() {
		return 0x2F1F;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		total = reader.readInt();
		count = reader.readInt();
		// A count above 10 or below 0 throws before the loop; total is not limited.
		if (count < 0 || count > levels.length) {
			throw new IOException("count out of range: " + count);
		}

		for (int i = 0; i < count; i++) {
			levels[i] = reader.readInt();
			names[i] = reader.readString();
		}
	}

}
