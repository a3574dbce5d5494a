/*
 * Decodes one page of backpack props: the overall total, the number of entries in this packet,
 * then that many triples of id, amount and price, stored in parallel arrays.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespPacketPropList
 * 获取背包道具列表响应
 */
public class RespPacketPropList extends BaseMessagePacket {
	public static final int SLOT_MAX = 16;
	
	public int total; // 仓库中道具总数
	public int count; // 下面数组中有效数量
	public int[] propIds = new int[SLOT_MAX]; // 道具ID
	public int[] propCounts = new int[SLOT_MAX]; // 道具数量
	public int[] propPrices = new int[SLOT_MAX];// 出售价格
	
	public RespPacketPropList() {
		super();
	}
	
	public RespPacketPropList(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespPacketPropList";
	}

	@Override
	public int getMessageId() {
		return 0x2F05;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		total = reader.readInt();
		count = reader.readInt();
		// A count that is negative or greater than the 16 array slots is refused before any triple
		// is read; total is not checked against it and may exceed count.
		if (count < 0 || count > propIds.length) {
			throw new IOException("count out of range: " + count);
		}
		for (int i = 0; i < count; i++) {
			propIds[i] = reader.readInt();
			propCounts[i] = reader.readInt();
			propPrices[i] = reader.readInt();
		}
	}
}
