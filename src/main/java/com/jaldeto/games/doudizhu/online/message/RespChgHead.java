/*
 * Incoming message 0x2EF2 with a flag byte; only a nonzero flag is followed by the head string, so
 * head stays null when the flag is zero.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespChgHead extends BaseMessagePacket {
  byte flag;
  String head;


  @Override
  public String getMessageName() {
    return "RespChgHead";
  }

  @Override
  public int getMessageId() {
    return 0x2EF2;
  }

  public RespChgHead() {}
  public RespChgHead(PacketReader reader){ read(reader); }


  @Override public void readBody(PacketReader reader) throws IOException {
    flag = reader.readByte();
    if(flag != 0) {
      head = reader.readString();
    }
  }
}
