/*
 * Decodes message 11231 into a seat byte followed by a power byte. Only the reader constructor
 * exists, so instances come only from received packets.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class PowerMessage extends BaseMessage {
    public byte seat;
    public byte power;

    @Override
    public String getMessageName() {
        return "Power";
    }

    @Override
    public int getMessageId() {
        return 11231;
    }

    public PowerMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.power = reader.readByte();
    }
}
