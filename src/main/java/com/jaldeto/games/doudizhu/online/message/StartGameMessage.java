/*
 * Decodes message 11240, a single seat byte. The only constructor hands its reader to the
 * inherited read, so instances come only from received data.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class StartGameMessage extends BaseMessage {
    public byte seat;

    @Override
    public String getMessageName() {
        return "StartGame";
    }

    @Override
    public int getMessageId() {
        return 11240;
    }

    public StartGameMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.seat = reader.readByte();
    }
}
