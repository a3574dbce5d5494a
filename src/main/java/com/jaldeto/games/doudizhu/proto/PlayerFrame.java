/*
 * Encodes a message id, an occupied flag and an optional nested SimplePlayer as protobuf nano
 * fields 1 to 3, sizing, writing and reading them in field order.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 局域网玩家广播：occupied 为 false 表示玩家离开
 */
public final class PlayerFrame extends MessageNano {
    public int messageId;
    public boolean occupied;
    public SimplePlayer simplePlayer;
    private int cachedSize;

    public PlayerFrame() {
        messageId = 0;
        occupied = false;
        simplePlayer = null;
        cachedSize = -1;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, messageId);
        // The id and flag are counted even at their defaults, so a frame without a player is at
        // least 4 bytes; messageId 300 needs a two-byte varint and makes it 5.
        size += CodedOutputByteBufferNano.computeBoolSize(2, occupied);
        if (simplePlayer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, simplePlayer);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, messageId);
        output.writeBool(2, occupied);
        // A null simplePlayer is skipped here exactly as in getSerializedSize, keeping the cached
        // size equal to the bytes written.
        if (simplePlayer != null) {
            output.writeMessage(3, simplePlayer);
        }
    }

    public PlayerFrame readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.readInt32();
                    break;
                case 16:
                    occupied = input.readBool();
                    break;
                case 26:
                    // A player left from an earlier read is merged into, not replaced.
                    if (simplePlayer == null) {
                        simplePlayer = new SimplePlayer();
                    }
                    // readMessage confines the nested read to the declared length, so the nested
                    // readFrom sees tag 0 at that boundary and control returns to this loop.
                    input.readMessage(simplePlayer);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
