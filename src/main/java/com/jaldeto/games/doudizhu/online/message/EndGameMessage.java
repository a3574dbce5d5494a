/*
 * Decodes the one-byte body of message 11241 into result. The only constructor takes a reader and
 * passes it straight to the inherited read, so an instance is only ever built from incoming data.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class EndGameMessage extends BaseMessage {
    public byte result;

    @Override
    public String getMessageName() {
        return "EndGame";
    }

    @Override
    public int getMessageId() {
        return 11241;
    }

    public EndGameMessage(PacketReader reader) {
        this.read(reader);
    }

    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.result = reader.readByte();
    }
}
