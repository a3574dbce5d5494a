/*
 * Outgoing message 0x2F15 with the same type, tab and 16-byte keys body as ReqTaskList; only the
 * message id tells the two requests apart.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqStepTaskList extends BaseMessagePacket {
  public int type;
  public int tab;
  public byte keys [] = new byte[16];


  @Override
  public String getMessageName() {
    return "ReqStepTaskList";
  }

  @Override
  public int getMessageId() {
    return 0x2F15;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.writeInt(tab);
    writer.write(keys);
  }
}
