/*
 * Decodes the end of the lord level list: one user id followed by a 16-byte sign, both read on
 * every packet since there is no result byte to branch on.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespUserLevelFinish
 */
public class RespUserLevelFinish extends BaseMessagePacket {
	
	public static final int PWDLENGTH = 16;
	/**
	* 大领主（第一领地领主）用户ID
	*/
	public int userId;
	public byte[] sign = new byte[PWDLENGTH];

	public RespUserLevelFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespUserLevelFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F20;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		this.userId = reader.readInt();		
		
		//签名
		reader.read(sign);
	}

}
