/*
 * Incoming message 0x2EEB that reads app records into a fixed array of ten AppListItem objects.
 * The reading constructor creates those objects before it starts parsing.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class RespAppList extends BaseMessagePacket {
  public int count;
  public AppListItem items[] = new AppListItem[10];

  @Override
  public String getMessageName() {
    return "RespAppList";
  }

  @Override
  public int getMessageId() {
    return 0x2EEB;
  }

  /**
   * Leaves every items slot null, so a later readBody consumes the records but stores none of
   * them.
   */
  public RespAppList() {
  }

  public RespAppList(PacketReader reader) {
    for(int i = 0; i < items.length; i++) items[i] = new AppListItem(this);
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    count = reader.readInt();
    // Reads all count records so the stream stays aligned; for count 12 it reads 72 ints and keeps
    // the first 10.
    for(int i = 0; i < count; i++) {
      int appId = reader.readInt();
      int version = reader.readInt();
      int size = reader.readInt();
      int category = reader.readInt();
      int downloads = reader.readInt();
      int rating = reader.readInt();
      if(i < items.length && items[i] != null) {
        items[i].appId = appId;
        items[i].version = version;
        items[i].size = size;
        items[i].category = category;
        items[i].downloads = downloads;
        items[i].rating = rating;
      }
    }
    // Clamps count to what the array holds: 12 becomes 10, and a negative count becomes 0.
    count = Math.max(0, Math.min(count, items.length));
  }
}
