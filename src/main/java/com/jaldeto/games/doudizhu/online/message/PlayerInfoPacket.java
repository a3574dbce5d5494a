/*
 * Incoming packet 11009 describing one player. readBody consumes nineteen fields in a fixed order,
 * so inserting or moving one shifts every later field. There is no writeBody, so writeTo only
 * flushes. RoomMessageHandler caches these packets by area id and number id. It later overwrites
 * state, tableId, seatId and the score fields in place from PlayerStateInfo and PlayerNumInfo
 * packets.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class PlayerInfoPacket extends BaseMessagePacket {
	public int areaId;
	public int numId;
	public String nickname;
	public int rank;
	public byte seatState;
	public long scoreRange;
	public int score;
	public int level;
	public int gold;
	public int winCount;
	public int loseCount;
	public short state;
	public short tableId;
	public byte seatId;
	
	public short vipLevel;
	public int exp;
	public int coin;
	public int extraA;
	public int extraB;

	public PlayerInfoPacket() { super(); }
	public PlayerInfoPacket(PacketReader reader) { read(reader); }
	public String getMessageName() { return "PlayerInfo"; }
    public int getMessageId() { return 11009; } 
    
    public void readBody(PacketReader reader) throws IOException {
    	areaId = reader.readInt();
    	numId = reader.readInt();
    	nickname = reader.readString();
    	rank = reader.readInt();
    	seatState = reader.readByte();
    	scoreRange = reader.readLong();
    	score = reader.readInt();
    	level = reader.readInt();
    	gold = reader.readInt();
    	winCount = reader.readInt();
    	loseCount = reader.readInt();
    	state = reader.readShort();
    	tableId = reader.readShort();
    	seatId = reader.readByte();
    	vipLevel = reader.readShort();
    	exp = reader.readInt();
    	coin = reader.readInt();
    	extraA = reader.readInt();
    	extraB = reader.readInt();
    }
}
