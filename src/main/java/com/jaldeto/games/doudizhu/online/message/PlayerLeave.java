/*
 * Represents a message with id 11101 and no body: readBody and writeBody do nothing, so an
 * instance carries only its id and name.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

public class PlayerLeave extends BaseMessagePacket {
	
	@Override
	public String getMessageName() {
		return "PlayerLeave";
	}

	@Override
	public int getMessageId() {
		return 11101;
	}

	public PlayerLeave() {
	}
	
	public PlayerLeave(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) {
		
	}
	
	@Override
	public void writeBody(PacketWriter writer) {
		
	}

	

}
