/*
 * Decodes message 11230, whose body is a single step byte. The only constructor takes a reader, so
 * instances come only from received packets.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class GameStepMessage extends BaseMessage {
    public byte step;

    @Override
    public String getMessageName() {
        return "GameStep";
    }

    @Override
    public int getMessageId() {
        return 11230;
    }

    public GameStepMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.step = reader.readByte();
    }
}
