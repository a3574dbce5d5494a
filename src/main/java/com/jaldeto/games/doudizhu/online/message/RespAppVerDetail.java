/*
 * Incoming message 0x2F12 that reads a flag byte and then always a name string, unlike the RespChg
 * replies, which read their string only when the flag is nonzero.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespAppVerDetail extends BaseMessagePacket {
  public byte flag;
  public String name;


  @Override
  public String getMessageName() {
    return "RespAppVerDetail";
  }

  @Override
  public int getMessageId() {
    return 0x2F12;
  }

  public RespAppVerDetail() {}

  public RespAppVerDetail(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    flag = reader.readByte();
    name = reader.readString();
  }
}
