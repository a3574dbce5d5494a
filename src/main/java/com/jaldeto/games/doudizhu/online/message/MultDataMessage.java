/*
 * Decodes message 11286 into a multiple and a value.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class MultDataMessage extends BaseMessage {
    public byte value;
    public short multiple;

    @Override
    public String getMessageName() {
        return "MultData";
    }

    @Override
    public int getMessageId() {
        return 11286;
    }

    public MultDataMessage(PacketReader reader) {
        this.read(reader);
    }

    /**
     * The wire order is the short multiple first, then the byte value, the reverse of the field
     * declarations. Swapping these reads would misalign both fields.
     */
    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.multiple = reader.readShort();
        this.value = reader.readByte();
    }
}
