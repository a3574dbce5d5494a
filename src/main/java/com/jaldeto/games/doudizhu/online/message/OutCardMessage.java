/*
 * Decodes message 11227: a seat and a card count, followed, when the count is nonzero, by that
 * many cards plus a kind, type and power.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class OutCardMessage extends BaseMessage {
    public byte seat;
    public byte count;
    public byte[] cards;
    public byte kind;
    public byte type;
    public short power;

    @Override
    public String getMessageName() {
        return "OutCard";
    }

    @Override
    public int getMessageId() {
        return 11227;
    }

    public OutCardMessage(PacketReader reader) {
        this.cards = new byte[109];
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.count = reader.readByte();
        // A count above 108 aborts decoding, so the loop never writes past cards[107] of the
        // 109-slot array.
        if (this.count > 108) {
            throw new IOException("card count out of range: " + this.count);
        }

        // A negative count passes the range check and is nonzero, so no card bytes are read but
        // kind, type and power still are. A count of 0 ends the body after two values.
        if (this.count != 0) {
            for (int i = 0; i < this.count; ++i) {
                this.cards[i] = reader.readByte();
            }

            this.kind = reader.readByte();
            this.type = reader.readByte();
            this.power = reader.readShort();
        }

    }

    /**
     * The body is empty, so calling writeTo on this message puts nothing on the writer.
     */
    @Override
    public void writeTo(PacketWriter writer) {
    }
}
