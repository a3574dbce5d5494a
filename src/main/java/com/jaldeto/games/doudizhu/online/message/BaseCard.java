/*
 * Decodes a short card list: a one-byte count followed by that many single-byte cards, stored from
 * index 0 of baseCards.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class BaseCard extends BaseMessage {
	public byte baseCardCount;
	public byte[] baseCards = new byte[25];

	@Override
	public String getMessageName() {
		return "BaseCard";
	}

	@Override
	public int getMessageId() {
		return 11223;
	}

	public BaseCard(PacketReader packetReader) {
		
		read(packetReader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		baseCardCount = reader.readByte();
		// The count is a signed byte, so it ranges from -128 to 127; anything above 24, or
		// negative, reads no cards and leaves baseCards zeroed.
		if (this.baseCardCount <= 24) {
			for (int i = 0; i < this.baseCardCount; i++) {
				baseCards[i] = reader.readByte();

			}
		}
		
		
	}

}
