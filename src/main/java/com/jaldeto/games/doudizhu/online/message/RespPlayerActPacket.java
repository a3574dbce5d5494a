/*
 * Incoming reply 11017 to a player act: a flag, then a message box only when the flag is 1.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespPlayerActPacket extends BaseMessagePacket {
	public byte flag;
	public MessageBoxMessage msgBox = new MessageBoxMessage();
    public int askId;
    
	public RespPlayerActPacket() { 
		super();
	}
	
	public RespPlayerActPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "RespPlayerAct"; }
    public int getMessageId() { return 11017; } 
    
    public void readBody(PacketReader reader) throws IOException {
        flag = reader.readByte();
        if (flag == 1){
        	msgBox.read(reader);
        }
        
        // askId is read when any bytes remain after the flag and the optional box; otherwise it
        // stays 0.
        if (reader.available() > 0 ){
        	askId = reader.readInt();
        }
    }
}
