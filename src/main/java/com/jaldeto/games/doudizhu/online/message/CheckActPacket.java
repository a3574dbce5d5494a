/*
 * Heartbeat packet 11079 whose body is a single short. When sending, RoomMessageHandler fills
 * elapsed with milliseconds since the last reply, and it treats any received CheckAct as that
 * reply.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class CheckActPacket extends BaseMessagePacket {
	public short elapsed;
	public CheckActPacket() { super(); }
	public CheckActPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "CheckAct"; }
    public int getMessageId() { return 11079; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	elapsed = reader.readShort();
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeShort( elapsed );
    }
}
