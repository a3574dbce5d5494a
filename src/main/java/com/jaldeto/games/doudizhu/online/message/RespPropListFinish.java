/*
 * Decodes the end of a store prop list: a version int, then a result byte. A result of 0 brings
 * three 16-byte signs back to back; any other value brings an error string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespPropListFinish
 * 获取商店道具列表响应
 */
public class RespPropListFinish extends BaseMessagePacket {
	public static final int PWDLENGTH = 16;
	public int version;
	
	public byte resultCode;
	
	public String errorMsg;
	
	public byte[] signOne = new byte[PWDLENGTH];
	public byte[] signTwo = new byte[PWDLENGTH];
	public byte[] signThree = new byte[PWDLENGTH];
	
	public RespPropListFinish() {
		super();
	}
	
	public RespPropListFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespPropListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F07;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		version = reader.readInt();
		resultCode = reader.readByte();
		// The signs are read in a fixed order, so signOne is always the first 16 bytes after the
		// result byte.
		if (resultCode == 0) {
			reader.read(signOne);
			reader.read(signTwo);
			reader.read(signThree);
		} else {
			errorMsg = reader.readString();
		}
	}

	
}
