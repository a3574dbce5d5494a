/*
 * Carries message 11238 as three bytes, seat, power and extra, in the same order for reading and
 * writing. A decoded instance therefore writes back the body it was read from.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class RespPowerExMessage extends BaseMessage {
    public byte seat;
    public byte power;
    public byte extra;

    @Override
    public String getMessageName() {
        return "RespPowerEx";
    }

    @Override
    public int getMessageId() {
        return 11238;
    }

    public RespPowerExMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.power = reader.readByte();
        this.extra = reader.readByte();
    }

    /**
     * Any change to the byte order must be made here and in readBody together, or the two sides
     * will disagree on which byte is which.
     */
    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.seat);
        writer.writeByte(this.power);
        writer.writeByte(this.extra);
    }
}
