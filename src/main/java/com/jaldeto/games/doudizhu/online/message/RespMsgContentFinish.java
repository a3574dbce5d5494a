package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespMsgContentFinish
 */
public class RespMsgContentFinish extends BaseMessagePacket {

	/**
	 * 消息id
	 */
	public int msgId;
	/**
	 * 发送时间
	 */
	public int sendTime;
	/**
	 * 消息附件领取结果：
	 * 0:领取附件成功
	 * 1:删除消息成功
	 * 其他：错误代码码：
	 * 2:没有附件可领取
	 * 3:已经领取过附件
	 * 4:已经删除过消息
	 * 5:消息内容错误（客户端使用）
	 * 6:获取附件内容错误（客户端使用）
	 * 7:加载附件数量错误（客户端使用）
	 * 8:配置文件读取错误（客户端使用）
	 */
	public int result;
	/**
	 * 验证签名
	 */
	public byte[] sign = new byte[16];  

	public RespMsgContentFinish() {
		super();
	}

	public RespMsgContentFinish(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespMsgContentFinish";
	}

	@Override
	public int getMessageId() {
		return 0x2EF7;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		msgId = reader.readInt();
		sendTime = reader.readInt();
		// result is a full int here, not a byte as in the other Finish replies.
		result = reader.readInt();
		// sign is read whatever result holds, and read fills the 16-byte array in place.
		reader.read(sign);
	}

}
