/*
 * Outgoing message 0x2EEF that writes the nickname string and then the gender byte; both fields
 * are package-private, so only code in this package can set them.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqChgNickName extends BaseMessagePacket {
  String nickName;
  byte gender;


  @Override
  public String getMessageName() {
    return "ReqChgNickName";
  }

  @Override
  public int getMessageId() {
    return 0x2EEF;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeString(nickName);
    writer.writeByte(gender);
  }
}
