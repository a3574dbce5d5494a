/*
 * Packet 11028 whose body is a long sr followed by seven ints, read and written in the same order.
 * RoomMessageHandler copies sr and the seven counts into the cached PlayerInfoPacket for the same
 * areaId and numId. When numId matches the local user, it also copies them into the user data,
 * where a rise in sr adds the difference to gold.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class PlayerNumInfoPacket extends BaseMessagePacket {
	public long sr;
	public int rank;
	public int roomPlayers;
	public int readyPlayers;
	public int waitingPlayers;
	public int seatedPlayers;
	public int areaId;
	public int numId;

	public PlayerNumInfoPacket() { super(); }
	public PlayerNumInfoPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "PlayerNumInfo"; }
    public int getMessageId() { return 11028; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	sr = reader.readLong();
    	rank = reader.readInt();
    	roomPlayers = reader.readInt();
    	readyPlayers = reader.readInt();
    	waitingPlayers = reader.readInt();
    	seatedPlayers = reader.readInt();
    	areaId = reader.readInt();
    	numId = reader.readInt();
    }
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeLong( sr );
    	writer.writeInt( rank );
    	writer.writeInt( roomPlayers );
    	writer.writeInt( readyPlayers );
    	writer.writeInt( waitingPlayers );
    	writer.writeInt( seatedPlayers );
    	writer.writeInt( areaId );
    	writer.writeInt( numId );
    }
}
