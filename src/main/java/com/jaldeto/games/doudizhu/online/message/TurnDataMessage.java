/*
 * Encodes and decodes message 11239 as a seat byte and an action byte, in that order. The fields
 * are package-private and the only constructor takes a reader, so code outside this package can
 * only build an instance from received data and cannot read its fields.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class TurnDataMessage extends BaseMessage {
    byte seat;
    byte action;

    @Override
    public String getMessageName() {
        return "TurnData";
    }

    @Override
    public int getMessageId() {
        return 11239;
    }

    public TurnDataMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.action = reader.readByte();
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.seat);
        writer.writeByte(this.action);
    }
}
