/*
 * Decodes up to four 16-byte keys in a row; the fourth is optional and is read only when the
 * packet still holds enough bytes.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespListFinish
 */
public class RespListFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 0x10;
	public byte[] keyOne = new byte[PWDLENGTH];
	public byte[] keyTwo = new byte[PWDLENGTH];
	public byte[] keyThree = new byte[PWDLENGTH];
	public byte[] keyFour = new byte[PWDLENGTH];
	
	public RespListFinish() {
		super();
	}
	
	public RespListFinish(PacketReader reader) {
		read(reader);
	}
	
	@Override
	public String getMessageName() {
		return "RespListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2EEC;
	}
	
	@Override
	public void readBody(PacketReader reader) throws IOException {
		// The first three 16-byte keys are always read, and read fills each array in place.
		reader.read(keyOne);
		reader.read(keyTwo);
		reader.read(keyThree);
		// With fewer than 16 bytes left, keyFour is not read and keeps whatever it held before.
		if(reader.available() >= keyFour.length){
			reader.read(keyFour);
		}
		
	}
}
