/*
 * Packet 11049 whose body is mainType and subType as ints, then a string, in the same order for
 * reading and writing. On receipt, RoomMessageHandler only builds a debug line from the two types.
 * With an empty body, all three fields keep their defaults, and message stays null.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class NoticeClientActionPacket extends BaseMessagePacket {
	public int mainType;
    public int subType;
    public String message;
    
	public NoticeClientActionPacket() { super(); }
	public NoticeClientActionPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "NoticeClientAction"; }
    public int getMessageId() { return 11049; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	mainType = reader.readInt();
    	subType = reader.readInt();
    	message = reader.readString();
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeInt( mainType );
    	writer.writeInt( subType );
    	writer.writeString( message );
    }
}
