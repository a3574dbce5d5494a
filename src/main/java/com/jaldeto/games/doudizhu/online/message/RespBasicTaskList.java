/*
 * Incoming message 0x2F0B describing one task: id, type, count and reward as ints, then the name,
 * desc and icon strings. All of them are required, with no optional tail as in RespBasicPropList.
 * Constructing with a reader decodes the body at once.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespBasicTaskList extends BaseMessagePacket {
  public int id;
  public int type;
  public int count;
  public int reward;
  public String name;
  public String desc;
  public String icon;


  @Override
  public String getMessageName() {
    return "RespBasicTaskList";
  }

  @Override
  public int getMessageId() {
    return 0x2F0B;
  }

  public RespBasicTaskList() {}

  public RespBasicTaskList(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    id = reader.readInt();
    type = reader.readInt();
    count = reader.readInt();
    reward = reader.readInt();
    name = reader.readString();
    desc = reader.readString();
    icon = reader.readString();
  }
}
