/*
 * Incoming message 0x2F04 describing one prop. Four ints and three strings are always read, and a
 * fourth string only when the reader still has bytes left.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespBasicPropList extends BaseMessagePacket {
  public int id;
  public int type;
  public int price;
  public int count;
  public String name;
  public String desc;
  public String icon;
  public String extra;


  @Override
  public String getMessageName() {
    return "RespBasicPropList";
  }

  @Override
  public int getMessageId() {
    return 0x2F04;
  }

  public RespBasicPropList() {}

  public RespBasicPropList(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    id = reader.readInt();
    type = reader.readInt();
    price = reader.readInt();
    count = reader.readInt();
    name = reader.readString();
    desc = reader.readString();
    icon = reader.readString();
    // extra is an optional tail; when nothing remains, no read is attempted and extra stays null.
    if(reader.available() > 0) {
      extra = reader.readString();
    }
  }
}
