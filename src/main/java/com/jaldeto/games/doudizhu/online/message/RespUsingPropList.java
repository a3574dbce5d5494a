/*
 * Decodes a prop list: a status int, a count, then that many pairs of id and count ints filled
 * into two parallel arrays of 16.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespUsingPropList extends BaseMessagePacket {
	
	public int status;
	public int propNum;
	public int[] propIds = new int[16];
	public int[] propCounts = new int[16];

	@Override
	public String getMessageName() {
		return "RespUsingPropList";
	}

	@Override
	public int getMessageId() {
		return 12038;
	}

	public RespUsingPropList() {
	}
	
	public RespUsingPropList(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		status = reader.readInt();
		propNum = reader.readInt();
		// A count above 16 reads no pairs; a negative count also reads none because the loop exits
		// at once, while propNum keeps the received value.
		if (this.propNum <= this.propIds.length) {
			for (int i = 0; i < propNum; i++) {
				propIds[i] = reader.readInt();
				// Each pair is read id first, then count, so propIds[i] and propCounts[i] always
				// describe the same prop.
				propCounts[i] = reader.readInt();
			}
		}
	}

	
}
