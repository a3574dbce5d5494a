/*
 * Outgoing message 0x2ee4 with a one-byte type followed by an int page, written in that order and
 * nothing else.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqPlayerCount extends BaseMessagePacket {
  public byte type;
  public int page;


  @Override
  public String getMessageName() {
    return "ReqPlayerCount";
  }

  @Override
  public int getMessageId() {
    return 0x2ee4;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeByte(type);
    writer.writeInt(page);
  }
}
