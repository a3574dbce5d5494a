/*
 * Decodes the reply to the connect request: a single flag byte, which GCMessageHandler logs after
 * storing this message as the room's gameTable.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespPlayerConnect extends BaseMessagePacket {
	public byte flag;

	@Override
	public String getMessageName() {
		return "RespPlayerConnect";
	}

	@Override
	public int getMessageId() {
		return 11103;
	}

	public RespPlayerConnect() {
	}
	
	public RespPlayerConnect(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		flag = reader.readByte();
	}
	
	

	
}
