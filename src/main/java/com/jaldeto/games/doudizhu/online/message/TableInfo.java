/*
 * Message 0x2B06 describing a table: a short id followed by three bytes for seat, room state and
 * player count. readBody and writeBody walk the fields in the same order. Reordering one of them
 * without the other would make a packet this class writes read back wrongly.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class TableInfo extends BaseMessagePacket {
  public short tableId;
  public byte seatNo;
  public byte roomState;
  public byte playerCount;


  @Override
  public String getMessageName() {
    return "TableInfo";
  }

  @Override
  public int getMessageId() {
    return 0x2B06;
  }

  public TableInfo() {}
  public TableInfo(PacketReader reader){ read(reader); }

  @Override public void readBody(PacketReader reader) throws IOException {
    tableId = reader.readShort();
    seatNo = reader.readByte();
    roomState = reader.readByte();
    playerCount = reader.readByte();
  }
  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeShort(tableId);
    writer.writeByte(seatNo);
    writer.writeByte(roomState);
    writer.writeByte(playerCount);
  }
}
