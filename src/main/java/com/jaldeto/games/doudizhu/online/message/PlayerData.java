/*
 * Incoming message 0x2EE2 with a player's profile. After the user id and a flag byte, flags 0 and
 * 6 are followed by the full profile block. Any other flag is followed only by an error string,
 * and this read leaves the profile fields unset.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class PlayerData extends BaseMessagePacket {
  public int userId;
  public byte flag;

  public int type;
  public String name;
  public String nickname;
  public byte gender;
  public int level;
  public int exp;
  public long coins;
  public long gold;
  public int wins;
  public int losses;
  public int draws;
  public int rank;
  public int score;
  public int rating;
  public int seasonScore;
  public int seasonRank;
  /**
   * Receives up to 16 bytes of the session id; a shorter id leaves the remaining bytes as they
   * were.
   */
  public byte sessionId[] = new byte[16];
  public byte status;
  public int itemA;
  public int itemB;
  public int itemC;


  public String errorMsg;

  @Override public String getMessageName() {
    return "PlayerData";
  }

  @Override public int getMessageId() {
    return 0x2EE2;
  }

  public PlayerData() {
  }

  public PlayerData(PacketReader reader) {
    read(reader);
  }

  @Override
  public void readBody(PacketReader reader) throws IOException {
    userId = reader.readInt();
    flag = reader.readByte();
    if(flag == 0 || flag == 6) {
      type = reader.readInt();
      name = reader.readString();
      nickname = reader.readString();
      gender = reader.readByte();
      level = reader.readInt();
      exp = reader.readInt();
      coins = reader.readLong();
      gold = reader.readLong();
      wins = reader.readInt();
      losses = reader.readInt();
      draws = reader.readInt();
      rank = reader.readInt();
      score = reader.readInt();
      rating = reader.readInt();
      seasonScore = reader.readInt();
      seasonRank = reader.readInt();
      // length-prefixed session id; ids longer than the buffer are read and discarded
      byte sessionLen = reader.readByte();
      if(sessionLen > 0) {
        // A length of 10 fills sessionId[0..9]; a length of 40 goes to a throwaway array, so
        // status and the three item ints that follow still line up.
        if(sessionLen <= sessionId.length) {
          reader.readRange(sessionId, 0, sessionLen);
        } else {
          reader.readRange(new byte[sessionLen], 0, sessionLen);
        }
      } else if(DebugConfig.enabled) Log.d("PlayerData", "Read sessionid eexception: " + sessionLen);
      status = reader.readByte();
      itemA = reader.readInt();
      itemB = reader.readInt();
      itemC = reader.readInt();
    } else {
      errorMsg = reader.readString();
    }

  }
}
