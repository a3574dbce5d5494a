/*
 * Packet 11027 carrying a player's state, table and seat, identified by areaId and numId. The body
 * is byte, short, byte, int, int in both directions. RoomMessageHandler copies state, tableId and
 * seatId into the cached PlayerInfoPacket, which widens the byte state to a short.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class PlayerStateInfoPacket extends BaseMessagePacket {
	public byte state;
	public short tableId;
	public byte seatId;
	public int areaId;
	public int numId;
	
	public PlayerStateInfoPacket() { super(); }
	public PlayerStateInfoPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "PlayerStateInfo"; }
    public int getMessageId() { return 11027; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	state = reader.readByte();
    	tableId = reader.readShort();
    	seatId = reader.readByte();
    	areaId = reader.readInt();
    	numId = reader.readInt();
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeByte( state );
    	writer.writeShort( tableId );
    	writer.writeByte( seatId );
    	writer.writeInt( areaId );
    	writer.writeInt( numId );
    }
}
