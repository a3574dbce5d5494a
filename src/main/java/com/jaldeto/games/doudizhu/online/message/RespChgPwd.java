/*
 * Incoming message 0x2EEE that reads a flag byte and, only when it is nonzero, a newPassword
 * string. With flag 0, newPassword stays null on a fresh instance.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespChgPwd extends BaseMessagePacket {
  public byte flag;
  public String newPassword;


  @Override
  public String getMessageName() {
    return "RespChgPwd";
  }

  @Override
  public int getMessageId() {
    return 0x2EEE;
  }

  public RespChgPwd() {}

  public RespChgPwd(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    flag = reader.readByte();
    if(flag != 0) {
      newPassword = reader.readString();
    }
  }
}
