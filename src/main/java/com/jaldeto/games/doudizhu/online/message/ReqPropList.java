/*
 * Outgoing message 0x2F03: type as an int, then the ids, names and descs byte arrays, each 16 zero
 * bytes unless replaced, then page as an int.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqPropList extends BaseMessagePacket {
  public int type;
  public byte ids [] = new byte[16];
  public byte names  [] = new byte[16];
  public byte descs  [] = new byte[16];
  public int page;


  @Override
  public String getMessageName() {
    return "ReqPropList";
  }

  @Override
  public int getMessageId() {
    return 0x2F03;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(type);
    writer.write(ids);
    writer.write(names);
    writer.write(descs);
    writer.writeInt(page);
  }
}
