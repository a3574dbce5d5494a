/*
 * Decodes one task detail record: three ints and a one-byte status, read by readBody in wire
 * order.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespDetailTaskList extends BaseMessagePacket{
	
	public int taskId;      //任务ID
	public int taskType;    //任务类型
	public int status;      //任务状态
	public int rewardCount; //总金额
	
	public RespDetailTaskList() {  // RESP_DETAIL_TASK_LIST_12044,Server ->GC
		super();
	}
	
	public RespDetailTaskList(PacketReader reader) {
		read(reader);
	}
	
	@Override
	public String getMessageName() {
		return "RespDetailTaskList";
	}

	@Override
	public int getMessageId() {
		// 0x2F0C is 12044 in decimal, the number named in the constructor's comment.
		return 0x2F0C;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		taskId = reader.readInt();  //任务ID
		taskType = reader.readInt();
		// The byte is sign-extended into the int field, so a wire value of 0xFF ends up as -1.
		status = reader.readByte();  //任务状态
		rewardCount = reader.readInt(); //总金额
		
	}


}
