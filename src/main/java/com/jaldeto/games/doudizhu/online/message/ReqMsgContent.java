/*
 * Outgoing message 0x2EF5 that writes msgId, a type byte, then start and count as ints, in that
 * order. All four fields stay zero until the caller assigns them.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqMsgContent extends BaseMessagePacket {
  public int msgId;
  public byte type;
  public int start;
  public int count;


  @Override
  public String getMessageName() {
    return "ReqMsgContent";
  }

  @Override
  public int getMessageId() {
    return 0x2EF5;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(msgId);
    writer.writeByte(type);
    writer.writeInt(start);
    writer.writeInt(count);
  }
}
