/*
 * Decodes a clock message of two bytes, minute first and then second.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class Clock extends BaseMessage {
	public byte minute;
	public byte second;

	@Override
	public String getMessageName() {
		return "Clock";
	}

	@Override
	public int getMessageId() {

		return 11232;
	}

	public Clock(PacketReader packetReader) {
		
		read(packetReader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		minute = reader.readByte();
		// The order of these reads fixes the layout: the first byte is always taken as minute.
		second = reader.readByte();
		
	}

	
}
