/*
 * Decodes a key reply: a length byte, then that many key bytes read into the start of a 32-byte
 * buffer.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespKey extends BaseMessagePacket {
	public byte keyLength;
	public byte[] key=new byte[32];

	@Override
	public String getMessageName() {
		return "RespKey";
	}

	@Override
	public int getMessageId() {
		return 12;
	}

	public RespKey() {
	}
	
	public RespKey(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		keyLength = reader.readByte();
		// Lengths from 0 to 32 are read; a negative value or one above 32 reads no key bytes,
		// leaving key unchanged while keyLength keeps the value.
		if (this.keyLength >= 0 && this.keyLength <= this.key.length) {
			reader.readRange(key, 0, this.keyLength);

		}
	}

	
}
