/*
 * Outgoing message 0x2F00: type, the 16-byte keys array, then five ints, page, count, x, y and z.
 * All are written in declaration order, and nothing is derived or checked before sending.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqStoreList extends BaseMessagePacket {
  public int type;
  public byte keys [] = new byte[16];
  public int page;
  public int count;
  public int x;
  public int y;
  public int z;


  @Override
  public String getMessageName() {
    return "ReqStoreList";
  }

  @Override
  public int getMessageId() {
    return 0x2F00;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.write(keys);
    writer.writeInt(page);
    writer.writeInt(count);
    writer.writeInt(x);
    writer.writeInt(y);
    writer.writeInt(z);
  }
}
