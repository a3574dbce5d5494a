/*
 * Encodes and decodes message 11235: a seat, a card count and, when the count is positive, that
 * many cards plus kind and type. readBody and writeBody mirror each other, and both constructors
 * allocate the 109-slot card array before anything fills it.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class PlayCardMessage extends BaseMessage {
    public byte seat;
    public byte count;
    public byte[] cards;
    public byte kind;
    public byte type;

    public PlayCardMessage() {
        this.cards = new byte[109];
    }

    @Override
    public String getMessageName() {
        return "PlayCard";
    }

    @Override
    public int getMessageId() {
        return 11235;
    }

    public PlayCardMessage(PacketReader reader) {
        this.cards = new byte[109];
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.count = reader.readByte();
        // Counts above 108 throw. Counts at or below zero read nothing further, so a negative
        // count leaves a two-value body with kind and type unread.
        if (this.count > 108) {
            throw new IOException("card count out of range: " + this.count);
        }

        if (this.count > 0) {
            for (int i = 0; i < this.count; ++i) {
                this.cards[i] = reader.readByte();
            }

            this.kind = reader.readByte();
            this.type = reader.readByte();
        }
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.seat);
        writer.writeByte(this.count);
        // For example, count 3 writes the seat, 3, three cards, kind and type, seven values in
        // all. The count must not exceed cards.length (109), or the loop throws
        // ArrayIndexOutOfBoundsException.
        if (this.count > 0) {
            for (int i = 0; i < this.count; ++i) {
                writer.writeByte(this.cards[i]);
            }

            writer.writeByte(this.kind);
            writer.writeByte(this.type);
        }
    }
}
