/*
 * Carries one status byte for message 11236 in both directions. readBody and writeBody use the
 * same single byte, so a decoded instance writes back the same status. With no declared
 * constructor, an instance starts with status 0 until it is read or assigned.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class EndWaitMessage extends BaseMessage {
    public byte status;

    @Override
    public String getMessageName() {
        return "EndWait";
    }

    @Override
    public int getMessageId() {
        return 11236;
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.status = reader.readByte();
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeByte(this.status);
    }
}
