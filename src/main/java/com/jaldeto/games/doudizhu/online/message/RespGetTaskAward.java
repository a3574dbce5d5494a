/*
 * Decodes the reply to claiming a task award, where the result byte picks the layout. A result of
 * 0 brings an award id, up to SLOT_MAX item id and amount pairs, and an info string; any other
 * value brings an error string. Up to two optional ints may follow either branch.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespGetTaskAward
 * 领取任务奖励响应
 */
public class RespGetTaskAward extends BaseMessagePacket {
	public static final int SLOT_MAX = 16;

	public byte result;
	
	//领取成功则后面的字段有效
	public long awardId; //奖励ID
	public int itemCount;  //物品数量
	public int[] itemIds = new int[SLOT_MAX]; // 物品ID
	public int[] itemCounts = new int[SLOT_MAX]; // 物品数量
	public String awardInfo; //获得信息
	
	//领取失败则后面的字段有效
	public String errorMsg;
	
	public int extra1;
	public int extra2;

	public RespGetTaskAward() {
		super();
	}

	public RespGetTaskAward(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespGetTaskAward";
	}

	@Override
	public int getMessageId() {
		return 0x2f10;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		result = reader.readByte();
		if (result == 0) {
			awardId = reader.readLong();
			itemCount = reader.readInt();		
			// The count is checked before the loop because both arrays have only 16 slots;
			// itemCount 3 reads six ints, which is 24 bytes.
			if (itemCount < 0 || itemCount > itemIds.length) {
				throw new IOException("itemCount out of range: " + itemCount);
			}
			for (int i = 0; i < itemCount; i++){
				itemIds[i] = reader.readInt();
				itemCounts[i] = reader.readInt();
			}
			awardInfo = reader.readString();
		} else {
			errorMsg = reader.readString();
		}
		// trailing fields are read only when present
		if (reader.available() >= 4) {  // sizeof(int) = 4
			extra1 = reader.readInt();
			if (reader.available() >= 4){
				extra2 = reader.readInt();
			}
		}
	}
}
