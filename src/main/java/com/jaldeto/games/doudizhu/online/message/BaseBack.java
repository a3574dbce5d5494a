/*
 * Decodes a message whose body is a single byte, kept as baseIndex.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class BaseBack extends BaseMessage {
public byte baseIndex;
	@Override
	public String getMessageName() {
		return "BaseBack";
	}

	@Override
	public int getMessageId() {
		return 11224;
	}

	public BaseBack(PacketReader reader) {
		
		// An empty reader or a failed read leaves baseIndex at 0, since read catches the
		// IOException.
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		baseIndex = reader.readByte();
		
	}

}
