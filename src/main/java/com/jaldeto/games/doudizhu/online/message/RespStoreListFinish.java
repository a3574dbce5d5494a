/*
 * Decodes the end of a store page: the page index, then a result byte. A result of 0 brings a
 * 16-byte sign; any other value brings an error string.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespStoreListFinish
 */
public class RespStoreListFinish extends BaseMessagePacket {

	public static final int PWDLENGTH = 16;
	
	/**
	* 请求的页码.

	*/
	public int pageIndex;
	/**
	* 拉取物品结束时返回，0：成功，非0：失败
	*/
	public byte resultCode;
	/**
	* 错误码
	*/
	public String errorMsg;
	/**
	* 接口签名
	*/
	public byte[] sign = new byte[PWDLENGTH];


	public RespStoreListFinish() {
		super();
	}

	public RespStoreListFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespStoreListFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2F02;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		// pageIndex is read before the result byte, so it is set on both success and failure.
		pageIndex = reader.readInt();
		resultCode = reader.readByte();
		
		if (resultCode == 0) {
			reader.read(sign);
		} else {
			errorMsg = reader.readString();
		}
	}

}
