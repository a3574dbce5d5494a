/*
 * Decodes message 11289 into fixed-size arrays and scalars, read in this order: three scores, five
 * cards, a bid, three flags and a total, thirteen values in all.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class GameResultMessage extends BaseMessage {
    public long[] scores;
    public short[] cards;
    public short bid;
    public byte[] flags;
    public long total;

    @Override
    public String getMessageName() {
        return "GameResult";
    }

    @Override
    public int getMessageId() {
        return 11289;
    }

    /**
     * The arrays are allocated before read because readBody stores into them by index. Moving the
     * allocation after read would throw NullPointerException at the first score.
     */
    public GameResultMessage(PacketReader reader) {
        this.scores = new long[3];
        this.cards = new short[5];
        this.flags = new byte[3];
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        // One counter is reused across the three loops. The wire order is fixed, so reordering the
        // loops would change which field each value lands in.
        int i;
        for (i = 0; i < 3; ++i) {
            this.scores[i] = reader.readLong();
        }

        for (i = 0; i < 5; ++i) {
            this.cards[i] = reader.readShort();
        }

        this.bid = reader.readShort();

        for (i = 0; i < 3; ++i) {
            this.flags[i] = reader.readByte();
        }

        this.total = reader.readLong();
    }
}
