/*
 * Message 0x2B07 carrying TableInfo's first three fields, the short tableId, seatNo and roomState,
 * without the player count. Reading and writing use the same order, so one class serves both
 * directions.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class TableState extends BaseMessagePacket {
  public short tableId;
  public byte seatNo;
  public byte roomState;


  @Override
  public String getMessageName() {
    return "TableState";
  }

  @Override
  public int getMessageId() {
    return 0x2B07;
  }

  public TableState() {}
  public TableState(PacketReader reader){ read(reader); }

  @Override public void readBody(PacketReader reader) throws IOException {
    tableId = reader.readShort();
    seatNo = reader.readByte();
    roomState = reader.readByte();
  }
  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeShort(tableId);
    writer.writeByte(seatNo);
    writer.writeByte(roomState);
  }
}
