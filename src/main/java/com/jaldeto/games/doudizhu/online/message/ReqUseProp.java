/*
 * Outgoing message 0x2F08 naming a prop to use: propId, type and targetId are written as three
 * ints in declaration order and nothing else.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqUseProp extends BaseMessagePacket {
  public int propId;
  public int type;
  public int targetId;


  @Override
  public String getMessageName() {
    return "ReqUseProp";
  }

  @Override
  public int getMessageId() {
    return 0x2F08;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(propId);
    writer.writeInt(type);
    writer.writeInt(targetId);
  }
}
