/*
 * Outgoing message 0x2F18 with three ints, taskId, type and rate, written in that order with no
 * checks on their values.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqTaskRate extends BaseMessagePacket {
  public int taskId;
  public int type;
  public int rate;


  @Override
  public String getMessageName() {
    return "ReqTaskRate";
  }

  @Override
  public int getMessageId() {
    return 0x2F18;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(taskId);
    writer.writeInt(type);
    writer.writeInt(rate);
  }
}
