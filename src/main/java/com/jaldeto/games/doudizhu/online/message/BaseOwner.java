/*
 * Decodes a message whose body is a single byte, kept as ownerSeat.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class BaseOwner extends BaseMessage {
	public byte ownerSeat;

	@Override
	public String getMessageName() {
		return "BaseOwner";
	}

	@Override
	public int getMessageId() {
		return 11245;
	}

	public BaseOwner(PacketReader packetReader) {
		
		// An empty reader or a failed read leaves ownerSeat at 0, since read catches the
		// IOException.
		read(packetReader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		ownerSeat = reader.readByte();
		
	}


}
