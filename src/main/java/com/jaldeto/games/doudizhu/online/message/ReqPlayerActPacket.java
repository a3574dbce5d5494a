/*
 * Outgoing request 11016 with no readBody.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqPlayerActPacket extends BaseMessagePacket {
	public int askId;
    public byte act;
    public short gold;
    public byte chairId;
    public String message;
    
	public ReqPlayerActPacket() { 
		super();
	}
	
	public String getMessageName() { return "ReqPlayerAct"; }
    public int getMessageId() { return 11016; } 
    
    /**
     * The wire order is act, gold, chairId, message, askId, unlike the field order; the receiver
     * parses positionally, so this order must hold.
     */
    public void writeBody(PacketWriter writer) throws IOException {
    	writer.writeByte( act );
    	writer.writeShort( gold );
    	writer.writeByte( chairId );
    	writer.writeString( message );
    	writer.writeInt( askId );
    }
}
