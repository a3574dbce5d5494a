/*
 * Outgoing message 0x2F0A that writes type and tab as ints, then the whole keys array, which holds
 * 16 zero bytes until the caller fills it.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqTaskList extends BaseMessagePacket {
  public int type;
  public int tab;
  public byte keys [] = new byte[16];


  @Override
  public String getMessageName() {
    return "ReqTaskList";
  }

  @Override
  public int getMessageId() {
    return 0x2F0A;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.writeInt(tab);
    writer.write(keys);
  }
}
