/*
 * Decodes a card list: a short count followed by that many single-byte cards, stored from index 0
 * of cards.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class AllCard extends BaseMessage {
	public short cardCount;
	public byte[] cards = new byte[325];
	
	public AllCard() {}

	public AllCard(PacketReader packetReader) {
		
		read(packetReader);
	}

	@Override
	public String getMessageName() {
		return "AllCard";
	}

	@Override
	public int getMessageId() {

		return 11221;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		cardCount=reader.readShort();
		// A count above 324 reads nothing after the count, so cards stays zeroed while cardCount
		// keeps the large value; a negative count reads nothing because the loop never runs.
		if(this.cardCount<=324){
			for(int i=0;i<this.cardCount;i++){
				this.cards[i]=reader.readByte();
			}
		}
		
		
	}

}
