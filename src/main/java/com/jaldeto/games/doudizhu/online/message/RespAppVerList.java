/*
 * Incoming message 0x2F29 whose whole body is one flag byte. The reader constructor decodes it at
 * once, while the no-argument constructor leaves flag at zero.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespAppVerList extends BaseMessagePacket {
  public byte flag;


  @Override
  public String getMessageName() {
    return "RespAppVerList";
  }

  @Override
  public int getMessageId() {
    return 0x2F29;
  }

  public RespAppVerList() {}

  public RespAppVerList(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    flag = reader.readByte();
  }
}
