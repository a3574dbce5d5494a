/*
 * Decodes a message whose body is a single byte, kept as bankerSeat.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class Banker extends BaseMessage {
	public byte bankerSeat;

	@Override
	public String getMessageName() {
		return "Banker";
	}

	@Override
	public int getMessageId() {
		return 11228;
	}

	public Banker(PacketReader reader) {
		
		// An empty reader or a failed read leaves bankerSeat at 0, since read catches the
		// IOException.
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		bankerSeat = reader.readByte();
		
	}

}
