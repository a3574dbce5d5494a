/*
 * Carries message 11237 as a seat byte followed by a power byte, read and written in that order.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class RespPowerMessage extends BaseMessage {
    public byte seat;
    public byte power;

    @Override
    public String getMessageName() {
        return "RespPower";
    }

    @Override
    public int getMessageId() {
        return 11237;
    }

    /**
     * The empty constructor leaves both fields at 0 so a reply can be filled in and written. The
     * reader constructor decodes a received one.
     */
    public RespPowerMessage() {
    }

    public RespPowerMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.power = reader.readByte();
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.seat);
        writer.writeByte(this.power);
    }
}
