/*
 * Incoming message 0x2EF0 answering a nickname change: a flag byte, then the new nickname string
 * only when that flag is nonzero. Both fields are package-private.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespChgNickName extends BaseMessagePacket {
  byte flag;
  String nickName;


  @Override
  public String getMessageName() {
    return "RespChgNickName";
  }

  @Override
  public int getMessageId() {
    return 0x2EF0;
  }

  public RespChgNickName() {}
  public RespChgNickName(PacketReader reader){ read(reader); }


  @Override public void readBody(PacketReader reader) throws IOException {
    flag = reader.readByte();
    if(flag != 0) {
      nickName = reader.readString();
    }
  }
}
