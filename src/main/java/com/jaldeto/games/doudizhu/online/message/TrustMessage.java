/*
 * Carries message 11244 as seat then trusted, one byte each, with matching read and write order.
 * The no-argument constructor lets a request be filled in and sent, and the reader constructor
 * decodes a received one.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class TrustMessage extends BaseMessage {
    public byte seat;
    public byte trusted;

    @Override
    public String getMessageName() {
        return "Trust";
    }

    @Override
    public int getMessageId() {
        return 11244;
    }

    public TrustMessage() {
    }

    public TrustMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.trusted = reader.readByte();
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.seat);
        writer.writeByte(this.trusted);
    }
}
