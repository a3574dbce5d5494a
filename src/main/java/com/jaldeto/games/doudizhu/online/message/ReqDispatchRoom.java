/*
 * Outgoing message 0x2EE6. writeBody emits roomId, areaId and matchType as ints, requestTime as a
 * long, then extra. Nothing here fills these fields, so the caller sets them before sending.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class ReqDispatchRoom extends BaseMessagePacket {
  public int roomId;
  public int areaId;
  public int matchType;
  public long requestTime;
  public int extra;


  @Override
  public String getMessageName() {
    return "ReqDispatchRoom";
  }

  @Override
  public int getMessageId() {
    return 0x2EE6;
  }

  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(roomId);
    writer.writeInt(areaId);
    writer.writeInt(matchType);
    writer.writeLong(requestTime);
    writer.writeInt(extra);
  }
}
