/*
 * Incoming message 0x2F0E holding four ints, read in the order task id, type, count, value. The
 * constructor that takes a reader fills them straight away.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class ReportTaskRate extends BaseMessagePacket {
  public int taskId;
  public int type;
  public int count;
  public int value;


  @Override
  public String getMessageName() {
    return "ReportTaskRate";
  }

  @Override
  public int getMessageId() {
    return 0x2F0E;
  }

  public ReportTaskRate() {}

  public ReportTaskRate(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    taskId = reader.readInt();
    type = reader.readInt();
    count = reader.readInt();
    value = reader.readInt();
  }
}
