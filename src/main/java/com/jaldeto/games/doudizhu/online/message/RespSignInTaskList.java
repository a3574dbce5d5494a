/*
 * Decodes one sign-in task record: seven ints ending with the day number, then name, description
 * and icon strings. The only constructor takes a reader, so every instance is decoded from a
 * packet.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespSignInTaskList
 */
public class RespSignInTaskList extends BaseMessagePacket {

	/**
	* 任务ID
	*/
	public int taskId;
	/**
	* 任务类型
	*/
	public int taskType;
	/**
	* 任务进度
	*/
	public int progress;
	/**
	* 任务目标
	*/
	public int target;
	/**
	* 奖励
	*/
	public int reward;
	/**
	* 签到状态
	* 0:未签到
 	* 1:已签到
	*/
	public int state;
	/**
	* 第几天
	*/
	public int day;
	/**
	* 任务名称（用于客户端显示，以下相同）
	*/
	public String name;
	/**
	* 任务描述
	*/
	public String desc;
	/**
	* 任务图标
	*/
	public String icon;


	public RespSignInTaskList(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespSignInTaskList";
	}

	@Override
	public int getMessageId() {
		return 0x2F25;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		taskType = reader.readInt();
		progress = reader.readInt();
		target = reader.readInt();
		reward = reader.readInt();
		state = reader.readInt();
		// day is the extra int that the personal and step task records do not have; it sits just
		// before the strings, so the strings start 28 bytes into the body.
		day = reader.readInt();
		name = reader.readString();
		desc = reader.readString();
		icon = reader.readString();
	}

}
