/*
 * Builds an outgoing message with id 11 whose body is empty, since writeBody writes nothing.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

public class ReqKey extends BaseMessagePacket {

	@Override
	public String getMessageName() {
		return "ReqKey";
	}

	@Override
	public int getMessageId() {
		return 11;
	}

	public ReqKey() {
		
	}
	@Override
	public void writeBody(PacketWriter writer) {
		
		
	}

	
}
