/*
 * Decodes the fields of message 11248 in this order: a player id, a message type, sender and
 * receiver ids, a timestamp and a length, six values in all.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class TalkMessage extends BaseMessage {
    public int playerId;
    public byte msgType;
    public int senderId;
    public int receiverId;
    public int timestamp;
    public short length;

    @Override
    public String getMessageName() {
        return "TalkMsg";
    }

    @Override
    public int getMessageId() {
        return 11248;
    }

    public TalkMessage(PacketReader reader) {
        this.read(reader);
    }

    /**
     * Only the length itself is read. This method consumes none of the bytes that the length may
     * count.
     */
    @Override
    public void readBody(PacketReader reader) throws IOException {
        this.playerId = reader.readInt();
        this.msgType = reader.readByte();
        this.senderId = reader.readInt();
        this.receiverId = reader.readInt();
        this.timestamp = reader.readInt();
        this.length = reader.readShort();
    }
}
