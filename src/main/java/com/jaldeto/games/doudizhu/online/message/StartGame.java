/*
 * Message 0x2B05 holding one status byte. readBody and writeBody match, so the same class decodes
 * a received packet and encodes an outgoing one.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class StartGame extends BaseMessagePacket {
  public byte status;


  @Override
  public String getMessageName() {
    return "StartGame";
  }

  @Override
  public int getMessageId() {
    return 0x2B05;
  }

  public StartGame() {}
  public StartGame(PacketReader reader){ read(reader); }

  @Override public void readBody(PacketReader reader) throws IOException {
    status = reader.readByte();
  }
  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeByte(status);
  }
}
