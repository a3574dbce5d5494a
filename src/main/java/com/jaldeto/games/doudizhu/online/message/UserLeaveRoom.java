/*
 * Message 0x2B1E with three ints, userId, roomId and reason. readBody and writeBody list them in
 * the same order, so changing the order in only one of them breaks the match between packets this
 * class writes and packets it reads.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class UserLeaveRoom extends BaseMessagePacket {
  public int userId;
  public int roomId;
  public int reason;


  @Override
  public String getMessageName() {
    return "UserLeaveRoom";
  }

  @Override
  public int getMessageId() {
    return 0x2B1E;
  }

  public UserLeaveRoom() {}
  public UserLeaveRoom(PacketReader reader){ read(reader); }

  @Override public void readBody(PacketReader reader) throws IOException {
    userId = reader.readInt();
    roomId = reader.readInt();
    reason = reader.readInt();
  }
  @Override public void writeBody(PacketWriter writer) throws IOException {
    writer.writeInt(userId);
    writer.writeInt(roomId);
    writer.writeInt(reason);
  }
}
