/*
 * Outgoing message 0x2F13 whose body is just two ints, type then id, both zero unless the caller
 * sets them first.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqTaskCnt extends BaseMessagePacket {
  public int type;
  public int id;


  @Override
  public String getMessageName() {
    return "ReqTaskCnt";
  }

  @Override
  public int getMessageId() {
    return 0x2F13;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.writeInt(id);
  }
}
