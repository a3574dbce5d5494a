/*
 * Outgoing message 0x2F21 writing type, tab and the 16-byte keys array. ReqStepTaskList,
 * ReqTaskList and ReqUserLevelList use this exact body layout and differ only in message id.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqPersonalTaskList extends BaseMessagePacket {
  public int type;
  public int tab;
  public byte keys [] = new byte[16];


  @Override
  public String getMessageName() {
    return "ReqPersonalTaskList";
  }

  @Override
  public int getMessageId() {
    return 0x2F21;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.writeInt(tab);
    writer.write(keys);
  }
}
