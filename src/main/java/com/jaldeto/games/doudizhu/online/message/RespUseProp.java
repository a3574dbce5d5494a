/*
 * Decodes the reply to using a prop: the prop id and a result byte. A result of 0 brings a count
 * and up to SLOT_MAX item id and amount pairs; any other value brings an error string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespUseProp
 */
public class RespUseProp extends BaseMessagePacket {
	public static final int SLOT_MAX = 16;
	
	public int propId;
	
	public byte resultCode;
	
	public String errorMsg;

	public int count;
	public int itemCount;
	public int[] itemIds = new int[SLOT_MAX];
	public int[] itemCounts = new int[SLOT_MAX];
	
	public RespUseProp() {
		super();
	}
	
	public RespUseProp(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespUseProp";
	}
	
	@Override
	public int getMessageId() {
		return 0x2f09;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		propId = reader.readInt();
		resultCode = reader.readByte();
		if (resultCode == 0) {
			count = reader.readInt();
			itemCount = reader.readInt();
			// itemCount is checked against the 16-slot arrays before the loop; itemCount 2 reads
			// four ints. count is a separate field and is not checked.
			if (itemCount < 0 || itemCount > itemIds.length) {
				throw new IOException("itemCount out of range: " + itemCount);
			}
			for (int i = 0; i < itemCount; i++) {
				itemIds[i] = reader.readInt();
				itemCounts[i] = reader.readInt();
			}
		} else {
			errorMsg = reader.readString();
		}
	}
	
}
