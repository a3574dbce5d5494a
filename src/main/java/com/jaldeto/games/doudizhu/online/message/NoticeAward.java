/*
 * Incoming message 0x2F11 that decodes an award notice. The body is a run of fixed ints, then up
 * to sixteen item id and count pairs, a title, an optional skipped short, the content and a status
 * int.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class NoticeAward extends BaseMessagePacket {
  public int noticeId;
  public byte awardType;
  public int time;
  public int coins;
  public int exp;
  public int itemCount;
  /**
   * Parallel arrays: index i holds the id and the amount of the i-th item, and only the first
   * itemCount slots are meaningful.
   */
  public int[] itemIds = new int[16];
  public int[]	itemCounts	= new int[16];

  public String title;
  public String content;
  public int status;

  @Override public String getMessageName() { return "NoticeAward"; }
  @Override public int getMessageId() { return 0x2F11; }

  public NoticeAward(){};

  public NoticeAward(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    noticeId = reader.readInt();
    awardType = reader.readByte();
    time = reader.readInt();
    coins = reader.readInt();
    exp = reader.readInt();
    itemCount = reader.readInt();
    // Every announced pair is consumed so the stream stays aligned, but pairs past the sixteenth
    // are dropped; for itemCount 20 the loop reads 40 ints and stores 16 pairs.
    for(int i = 0; i < itemCount; i++) {
      int itemId = reader.readInt();
      int amount = reader.readInt();
      if(i < itemIds.length) {
        itemIds[i] = itemId;
        itemCounts[i] = amount;
      }
    }
    // Clamps the count to the stored range: 20 becomes 16, and a negative count, for which the
    // loop above never ran, becomes 0.
    itemCount = Math.max(0, Math.min(itemCount, itemIds.length));
    title = reader.readString();
    // a marker byte of 255 is followed by a short that is skipped
    if((reader.readByte() & 0xFF) == 255) reader.readShort();
    content = reader.readString();
    status = reader.readInt();
  }
}
