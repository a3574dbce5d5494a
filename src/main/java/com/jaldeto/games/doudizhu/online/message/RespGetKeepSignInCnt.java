/*
 * Decodes two ints: the number of days already signed in, then the cycle's day limit. The only
 * constructor takes a reader, so every instance is built by decoding a packet.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespGetKeepSignInCnt
 */
public class RespGetKeepSignInCnt extends BaseMessagePacket {

	/**
	* 已经完成签到的天数，客户端领取签到或触发某个任务时的时候判断是否已经签到几天了
	*/
	public int keepSignInCount;
	/**
	* 周期签到的最大天数
	*/
	public int signInLimit;


	public RespGetKeepSignInCnt(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespGetKeepSignInCnt";
	}

	@Override
	public int getMessageId() {
		return 0x2F28;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		keepSignInCount = reader.readInt();
		signInLimit = reader.readInt();
	}

}
