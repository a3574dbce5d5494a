/*
 * Packet 11041 whose body is one int, roomId, read and written the same way. On receipt,
 * RoomMessageHandler stores it on the room, starts the heartbeat and sends a continue action.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class EnterRoomFinishPacket extends BaseMessagePacket {
	public int roomId;
	public EnterRoomFinishPacket() { super(); }
	public EnterRoomFinishPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "EnterRoomFinish"; }
    public int getMessageId() { return 11041; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	roomId = reader.readInt();
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeInt( roomId );
    }
}
