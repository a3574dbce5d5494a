/*
 * Decodes an error report whose body is a one-byte code followed by an int detail, read in that
 * order.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class ErrReport extends BaseMessagePacket {
	
	byte errorCode;
	int errorDetail;
	
	@Override
	public String getMessageName() {
		return "ErrReport";
	}

	@Override
	public int getMessageId() {
		return 121;
	}

	/**
	 * The no-argument constructor parses nothing, leaving errorCode and errorDetail at 0.
	 */
	public ErrReport() {
	}
	
	public ErrReport(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		errorCode = reader.readByte();
		errorDetail = reader.readInt();
		
	}

}
