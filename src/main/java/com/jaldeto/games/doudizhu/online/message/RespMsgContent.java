/*
 * Decodes one message's content: its id, type byte, sender id and send time, then the title,
 * content and sender strings, then the attachment flag and an extra int. Every field is read
 * unconditionally in this fixed order, so each one must be present on the wire.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespMsgContent
 * ValueArr attachment 结构中值的含义：
 * 系统消息中：
 * 1、出仓消息：道具id、物品编号、装备id摆放id（系统仓库id：0；乐园id：-1；时装仓库：-2）
 * 2、铸造消息：装备id、强化等级、 是否锁定熔炼收集材料（1：锁，0：不锁）、保护材料id（1：锁，0：不锁）、强化新铸造的装备（1：强化，0：不强化）
 * 3、系统排名消息：排名id（见下）、排名、玩家id、奖励道具id、数量
 * 4、系统补偿消息：消息具体内容
 * 5、通用消息：备用
 * 6、参与老侯爷消息：
 * 
 */
public class RespMsgContent extends BaseMessagePacket {

	/**
	* 消息id
	*/
	public int msgId;
	/**
	* 消息类型，同GetMsgCnt中的类型
	*/
	public byte msgType;
	/**
	* 发送方玩家id
	*/
	public int senderId;
	/**
	* 发送时间
	*/
	public int sendTime;
	/**
	* 消息标题
	*/
	public String title;
	/**
	* 消息内容
	*/
	public String content;
	/**
	* 消息发送者
	*/
	public String sender;
	/**
	* 附件标志
	* 0:没有附件
 	* 1:有附件未领取
 	* 2:附件已领取
	*/
	public int flag;
	/**
	* 附加字段标记参与哪个老侯爷
	*/
	public int extra;


	public RespMsgContent() {
		super();
	}

	public RespMsgContent(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespMsgContent";
	}

	@Override
	public int getMessageId() {
		return 0x2EF6;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		msgId = reader.readInt();
		msgType = reader.readByte();
		senderId = reader.readInt();
		sendTime = reader.readInt();
		title = reader.readString();
		content = reader.readString();
		sender = reader.readString();
		// flag is read as a full int rather than a byte, even though its documented values fit in
		// one byte.
		flag = reader.readInt();
		extra = reader.readInt();
	}

}
