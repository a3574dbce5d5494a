/*
 * Incoming reply 11074 whose body is a type byte followed by a message string, with no writeBody.
 * RoomMessageHandler logs both fields and stores the packet on the room.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespLeaveRoomPacket extends BaseMessagePacket {
	public byte type;
    public String message;
    
	public RespLeaveRoomPacket() { super(); }
	public RespLeaveRoomPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "RespLeaveRoom"; }
    public int getMessageId() { return 11074; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	type = reader.readByte();
    	message = reader.readString();
    }
}
