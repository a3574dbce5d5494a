/*
 * Outgoing request 11007 with no readBody: roomId, then a short length, then that many payload
 * bytes.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqJoinRoomPacket extends BaseMessagePacket {
	public int roomId;
	public short dataLength;
    public byte data[];
    
	public ReqJoinRoomPacket() { 
		super();
		roomId = 0;
		dataLength = 0;
		data = new byte[1000];
	}
	
	public String getMessageName() { return "ReqJoinRoom"; }
    public int getMessageId() { return 11007; } 
    
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeInt( roomId );
    	writer.writeShort( dataLength );
    	// Only the first dataLength bytes of data are sent, so dataLength must stay within data's
    	// 1000 bytes; zero sends no payload.
    	if (dataLength > 0 ) writer.write( data, 0, dataLength );
    }
}
