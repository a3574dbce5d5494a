/*
 * Incoming reply 11008 to a join request.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespJoinRoomPacket extends BaseMessagePacket {
	public byte result;
	public int roomId;
    /**
     * Field initializers run before the reader constructor's read, so roomInfo is never null, even
     * when result is not 1 and no box is read.
     */
    public MessageBoxMessage roomInfo = new MessageBoxMessage();
    public int inAppId;
    
	public RespJoinRoomPacket() { 
		super();
	}
	
	public RespJoinRoomPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "RespJoinRoom"; }
    public int getMessageId() { return 11008; } 
    
    public void readBody(PacketReader reader) throws IOException {
        result = reader.readByte();
        roomId = reader.readInt();
        if (result == 1) {
        	roomInfo.read(reader);
        }   
        
        // inAppId is optional: it is read only when at least four bytes remain, otherwise it stays
        // 0.
        if (reader.available() >= 4) {
        	inAppId = reader.readInt();
        }
    }
}
