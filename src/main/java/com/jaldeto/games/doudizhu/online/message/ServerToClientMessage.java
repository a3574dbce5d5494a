/*
 * Decodes a generic server message: a short type, a short length, then a payload of that many
 * bytes.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class ServerToClientMessage extends BaseMessagePacket {
	
	public short msgType;
	public short length;
	public byte[] payload = null;
	
	@Override
	public String getMessageName() {
		return "ServerToClientMessage";
	}

	@Override
	public int getMessageId() {
		return 11200;
	}

	public ServerToClientMessage() {
	}
	
	public ServerToClientMessage(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		this.msgType=reader.readShort();
		this.length=reader.readShort();
		// payload is allocated only for a positive length, so zero or negative leaves it null; for
		// example length 5 allocates five bytes and passes them to reader.read.
		if(this.length>0){
			payload=new byte[this.length];
			reader.read(payload);
		}
	}

	
}
