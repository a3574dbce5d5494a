/*
 * Outgoing request 11073 with an empty body, so writeTo does nothing but flush the writer.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

public class ReqLeaveRoomPacket extends BaseMessagePacket {
	public String getMessageName() { return "ReqLeaveRoom"; }
    public int getMessageId() { return 11073; } 
    
    public ReqLeaveRoomPacket() {
    	super();
	}
    
    public void writeBody(PacketWriter writer) {
    	
    }
}
