/*
 * Decodes a message carrying a single short, backValue, parsed from the reader given to the
 * constructor.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class AllBack extends BaseMessage {
	public short backValue;

	@Override
	public String getMessageName() {
		return "AllBack";
	}

	@Override
	public int getMessageId() {

		return 11222;
	}
	public AllBack(PacketReader packetReader) {
		
		// If read hits an IOException it is logged and swallowed, so backValue stays 0 and the
		// constructor still returns.
		read(packetReader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		backValue=reader.readShort();
		
	}


}
