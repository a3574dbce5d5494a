/*
 * Decodes one step task record: six ints for id, type, progress, target, reward and state, then
 * name, description and icon strings. writeBody is overridden to write nothing, so encoding this
 * message adds no body bytes.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

/**
 * RespStepTaskList
 */
public class RespStepTaskList extends BaseMessagePacket {
	/**
	* 任务ID
	*/
	public int taskId;
	/**
	* 任务类型
	*/
	public int taskType;
	/**
	* 完成进度
	*/
	public int progress;
	/**
	* 完成目标
	*/
	public int target;
	/**
	* 奖励
	*/
	public int reward;
	/**
	* 状态
	* 0:未完成
 	* 1:可领取
 	* 2:已领取
	*/
	public int state;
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


	public RespStepTaskList(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespStepTaskList";
	}

	@Override
	public int getMessageId() {
		return 0x2F16;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();
		taskType = reader.readInt();
		progress = reader.readInt();
		target = reader.readInt();
		reward = reader.readInt();
		// state is the last int; name starts right after it, 24 bytes into the body.
		state = reader.readInt();
		name = reader.readString();
		desc = reader.readString();
		icon = reader.readString();
	}

	
	@Override
	public void writeBody(PacketWriter writer) {
	}


}
