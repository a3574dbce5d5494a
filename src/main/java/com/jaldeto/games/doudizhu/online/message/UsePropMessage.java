/*
 * Carries message 11294 as an int prop id followed by a target byte, read and written in the same
 * order.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class UsePropMessage extends BaseMessage {
    public byte target;
    public int propId;

    @Override
    public String getMessageName() {
        return "UseProp";
    }

    @Override
    public int getMessageId() {
        return 11294;
    }

    public UsePropMessage() {
    }

    public UsePropMessage(PacketReader reader) {
        this.read(reader);
    }

    /**
     * The wire order puts propId before target, the reverse of the field declarations. readBody
     * and writeBody must change together to stay in step.
     */
    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.propId = reader.readInt();
        this.target = reader.readByte();
    }

    @Override
    public void writeBody(PacketWriter writer) throws IOException {
        writer.writeInt(this.propId);
        writer.writeByte(this.target);
    }
}
