/*
 * Decodes message 11233, a single seat byte. The only constructor hands its reader to the
 * inherited read, so instances come only from received data.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class TakeFirstMessage extends BaseMessage {
    public byte seat;

    @Override
    public String getMessageName() {
        return "TakeFirst";
    }

    @Override
    public int getMessageId() {
        return 11233;
    }

    public TakeFirstMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
    }
}
