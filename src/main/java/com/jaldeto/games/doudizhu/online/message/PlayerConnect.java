/*
 * Outgoing login message 0x2EE1 that serialises the client's identity and device fields. writeBody
 * fixes their order on the wire, so reordering these calls changes the packet layout.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class PlayerConnect extends BaseMessagePacket {
  public int userId = 0;
  public String token = "";
  public int platform = 0;
  public byte [] extraBytes = new byte[16];
  public int clientVersion = 0;
  public int channel = 0;
  public String deviceId = "";
  public String model = "";
  public String osVersion = "";
  public int protocol = 2;
  public int level = 0;
  public int vip	= 0;
  public int sex = 0;
  public int age = 0;
  public byte loginType = 0;
  public int serverId;


  @Override
  public String getMessageName() {
    return "PlayerConnect";
  }

  @Override
  public int getMessageId() {
    return 0x2EE1;
  }

  @Override
  public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(userId);
    writer.writeString(token);
    writer.writeInt(platform);
    // A single zero byte is written between platform and clientVersion, whatever the fields hold.
    writer.writeByte((byte)0);
    writer.writeInt(clientVersion);
    writer.writeInt(channel);
    writer.writeString(deviceId);
    writer.writeString(model);
    writer.writeString(osVersion);
    writer.writeInt(protocol);
    writer.writeInt(level);
    writer.writeInt(vip);
    writer.writeInt(sex);
    writer.writeInt(age);
    // loginType goes out as one byte, unlike the int fields around it.
    writer.writeByte(loginType);
    writer.writeInt(serverId);
  }
}
