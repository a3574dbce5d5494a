/*
 * Outgoing message 0x2F0F whose body is three ints, task id, type and index, written in
 * declaration order; no read side is defined here.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqGetTaskAward extends BaseMessagePacket {
  public int taskId;
  public int type;
  public int index;


  @Override
  public String getMessageName() {
    return "ReqGetTaskAward";
  }

  @Override
  public int getMessageId() {
    return 0x2F0F;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(taskId);
    writer.writeInt(type);
    writer.writeInt(index);
  }
}
