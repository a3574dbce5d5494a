/*
 * Decodes an incoming message whose whole body is one byte, stored in addAmount.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class AddBase extends BaseMessage {
	
	public byte addAmount;

	@Override
	public String getMessageName() {
		return "AddBase";
	}

	@Override
	public int getMessageId() {

		return 11234;
	}

	public AddBase(PacketReader reader) {
		 
		// Parsing happens here; read skips readBody when the reader has nothing available, leaving
		// addAmount at 0.
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		addAmount=reader.readByte();
		
	}

}
