/*
 * Decodes message 11226 into two bytes, seat then mode, in that wire order. The only constructor
 * feeds the reader to the inherited read, so instances come only from received data.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class HandBackMessage extends BaseMessage {
    public byte seat;
    public byte mode;

    @Override
    public String getMessageName() {
        return "HandBack";
    }

    @Override
    public int getMessageId() {
        return 11226;
    }

    public HandBackMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
        this.mode = reader.readByte();
    }
}
