/*
 * Decodes message 11225: a seat, a card count, then that many card bytes into a 109-slot array
 * that is allocated before read.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class HandCardMessage extends BaseMessage {
    public byte seat;
    public byte count;
    public byte[] cards;

    @Override
    public String getMessageName() {
        return "HandCard";
    }

    @Override
    public int getMessageId() {
        return 11225;
    }

    public HandCardMessage(PacketReader reader) {
        this.cards = new byte[109];
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.count = reader.readByte();
        // Counts from 109 to 127, which a signed byte allows, skip the card bytes entirely, and
        // negative counts run no iterations. For example, count 5 fills cards[0..4]; index 108 is
        // never written here.
        if (this.count <= 108) {
            for (int i = 0; i < this.count; ++i) {
                this.cards[i] = reader.readByte();
            }
        }
    }
}
