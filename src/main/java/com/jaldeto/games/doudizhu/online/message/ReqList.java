/*
 * Outgoing message 0x2EE8 that mixes ints with four byte arrays. The arrays start as 16 zero bytes
 * each and are handed whole to write. Their length, not their contents, therefore decides how much
 * of the body each one takes.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqList extends BaseMessagePacket {
  public int page;
  public int count;
  public byte keys [] = new byte[16];
  public byte values [] = new byte[16];
  public byte names  [] = new byte[16];
  public int start;
  public int limit;
  public byte flags  [] = new byte[16];


  @Override
  public String getMessageName() {
    return "ReqList";
  }

  @Override
  public int getMessageId() {
    return 0x2EE8;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(page);
    writer.writeInt(count);
    writer.write(keys);
    writer.write(values);
    writer.write(names);
    writer.writeInt(start);
    writer.writeInt(limit);
    writer.write(flags);
  }
}
