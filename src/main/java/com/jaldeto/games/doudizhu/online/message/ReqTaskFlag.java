/*
 * Outgoing message 0x2F1B carrying three ints, taskId, flag and value, in declaration order. There
 * is no readBody, so nothing here parses a reply.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqTaskFlag extends BaseMessagePacket {
  public int taskId;
  public int flag;
  public int value;


  @Override
  public String getMessageName() {
    return "ReqTaskFlag";
  }

  @Override
  public int getMessageId() {
    return 0x2F1B;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(taskId);
    writer.writeInt(flag);
    writer.writeInt(value);
  }
}
