/*
 * Decodes message 11293 into a short total followed by fifteen separate count bytes, sixteen
 * values in all, read strictly from count1 through count15. The counts are individual fields, not
 * an array, so any code that uses them must name each one.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class OutCardCountMessage extends BaseMessage {
    public short total;
    public byte count1;
    public byte count2;
    public byte count3;
    public byte count4;
    public byte count5;
    public byte count6;
    public byte count7;
    public byte count8;
    public byte count9;
    public byte count10;
    public byte count11;
    public byte count12;
    public byte count13;
    public byte count14;
    public byte count15;

    @Override
    public String getMessageName() {
        return "OutCardCount";
    }

    @Override
    public int getMessageId() {
        return 11293;
    }

    public OutCardCountMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        // Each read consumes the next value, so a field's position on the wire is fixed by its
        // place in this sequence. Inserting or dropping a line shifts every later count by one.
        this.total = reader.readShort();
        this.count1 = reader.readByte();
        this.count2 = reader.readByte();
        this.count3 = reader.readByte();
        this.count4 = reader.readByte();
        this.count5 = reader.readByte();
        this.count6 = reader.readByte();
        this.count7 = reader.readByte();
        this.count8 = reader.readByte();
        this.count9 = reader.readByte();
        this.count10 = reader.readByte();
        this.count11 = reader.readByte();
        this.count12 = reader.readByte();
        this.count13 = reader.readByte();
        this.count14 = reader.readByte();
        this.count15 = reader.readByte();
    }
}
