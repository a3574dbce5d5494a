/*
 * Message 0x2 carrying a single short code; readBody and writeBody use the same one-short layout,
 * so the class serves both for receiving and for sending.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class CheckAct extends BaseMessagePacket {
  public short actCode;

  @Override
  public String getMessageName() {
    return "CheckAct";
  }

  @Override
  public int getMessageId() {
    return 0x2;
  }

  public CheckAct() {}
  /**
   * Fills actCode at construction by passing the reader to the inherited read.
   */
  public CheckAct(PacketReader reader){ read(reader); }

  @Override public void readBody(PacketReader reader) throws IOException {
    this.actCode = reader.readShort();
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeShort(this.actCode);
  }
}
