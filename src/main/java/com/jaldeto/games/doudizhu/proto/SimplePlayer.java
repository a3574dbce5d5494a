/*
 * Encodes a player id, a nickname and a connected flag as protobuf nano fields 1 to 3; PlayerData,
 * PlayerFrame, PlayerImage and RoomEvent nest it as a message field, so their readMessage calls
 * end up in readFrom here.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 局域网玩家简要信息
 */
public final class SimplePlayer extends MessageNano {
    /**
     * Shared zero-length array used as the default for repeated SimplePlayer fields such as
     * RoomEvent.players; having no elements, it holds nothing that sharing could change.
     */
    public static final SimplePlayer[] EMPTY_ARRAY = new SimplePlayer[0];

    public String playerId;
    public String nickname;
    public boolean connected;
    private int cachedSize;

    public SimplePlayer() {
        playerId = "";
        nickname = "";
        connected = false;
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
        size += CodedOutputByteBufferNano.computeStringSize(1, playerId);
        size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        // Both strings are counted even when empty: playerId "p1" costs 4 bytes, a three-character
        // Chinese nickname costs 1 + 1 + 9 = 11 because its length is in UTF-8 bytes, and
        // connected costs 2, for 17 in total.
        size += CodedOutputByteBufferNano.computeBoolSize(3, connected);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeString(1, playerId);
        output.writeString(2, nickname);
        output.writeBool(3, connected);
    }

    public SimplePlayer readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 and 18 are length-delimited fields 1 and 2, and 24 is varint field 3; inside
            // a nested read, tag 0 also appears at the declared length limit.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    playerId = input.readString();
                    break;
                case 18:
                    nickname = input.readString();
                    break;
                case 24:
                    connected = input.readBool();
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
