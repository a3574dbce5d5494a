/*
 * Outgoing message 0x2F1E with the same layout as the other task-list requests: type and tab as
 * ints, then the 16-byte keys array.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqUserLevelList extends BaseMessagePacket {
  public int type;
  public int tab;
  public byte keys [] = new byte[16];


  @Override
  public String getMessageName() {
    return "ReqUserLevelList";
  }

  @Override
  public int getMessageId() {
    return 0x2F1E;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.writeInt(tab);
    writer.write(keys);
  }
}
