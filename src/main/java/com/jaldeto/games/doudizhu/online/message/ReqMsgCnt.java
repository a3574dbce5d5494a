/*
 * Outgoing message 0x2EF3: a type byte, then the whole msgIds array, which holds 16 zero bytes
 * unless filled or replaced, then count as an int.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqMsgCnt extends BaseMessagePacket {
  public byte type;
  public byte msgIds  [] = new byte[16];
  public int count;


  @Override
  public String getMessageName() {
    return "ReqMsgCnt";
  }

  @Override
  public int getMessageId() {
    return 0x2EF3;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeByte(type);
    writer.write(msgIds);
    writer.writeInt(count);
  }
}
