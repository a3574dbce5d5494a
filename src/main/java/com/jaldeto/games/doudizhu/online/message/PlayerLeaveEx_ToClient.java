/*
 * Decodes a leave notice whose whole body is parsed by the embedded MessageBoxMessage from the
 * same reader.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

public class PlayerLeaveEx_ToClient extends BaseMessagePacket {
	
	MessageBoxMessage leaveInfo = new MessageBoxMessage();

	@Override
	public String getMessageName() {
		return "PlayerLeaveEx_ToClient";
	}

	@Override
	public int getMessageId() {
		return 11104;
	}

	public PlayerLeaveEx_ToClient() {
	}
	
	public PlayerLeaveEx_ToClient(PacketReader reader) {
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) {
		// Field initialization runs before the constructor body calls read, so leaveInfo already
		// exists when this delegates to it.
		leaveInfo.read(reader);
	}

}
