/*
 * Describes a player with eight fields, from id and level to nickname and an avatar byte array,
 * and maps them onto protobuf nano fields 1 to 8. getSerializedSize and writeTo walk the fields in
 * the same order. They write seven fields unconditionally and write avatar only when it holds any
 * bytes. readFrom, called from mergeFrom, overwrites each field as its tag arrives and returns
 * this instance at tag 0 or when an unknown field is refused. PlayerList nests instances of this
 * class as its repeated entries.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 玩家信息
 */
public final class PlayerInfo extends MessageNano {
    public static final PlayerInfo[] EMPTY_ARRAY = new PlayerInfo[0];

    public int id;
    public int level;
    public String name;
    public boolean ready;
    public long timestamp;
    public boolean online;
    public String nickname;
    public byte[] avatar;
    /**
     * Negative until getSerializedSize runs. Once it is set, getCachedSize returns the stored
     * value without recomputing, so set the fields before sizing.
     */
    private int cachedSize;

    public PlayerInfo() {
        id = 0;
        level = 0;
        name = "";
        ready = false;
        timestamp = 0L;
        online = false;
        nickname = "";
        avatar = WireFormatNano.EMPTY_BYTES;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        size += CodedOutputByteBufferNano.computeInt32Size(2, level);
        size += CodedOutputByteBufferNano.computeStringSize(3, name);
        // Each boolean takes two bytes here, one tag byte and one value byte, whether it is true
        // or false.
        size += CodedOutputByteBufferNano.computeBoolSize(4, ready);
        // timestamp is a long, so it goes through computeInt64Size. writeTo and readFrom likewise
        // use the 64-bit calls for field 5.
        size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
        size += CodedOutputByteBufferNano.computeBoolSize(6, online);
        size += CodedOutputByteBufferNano.computeStringSize(7, nickname);
        // Contents are compared, so any array equal to WireFormatNano.EMPTY_BYTES is omitted. Keep
        // this test identical in the writer.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, avatar);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, id);
        output.writeInt32(2, level);
        output.writeString(3, name);
        output.writeBool(4, ready);
        output.writeInt64(5, timestamp);
        output.writeBool(6, online);
        output.writeString(7, nickname);
        // When avatar is empty, reading this output into a fresh instance leaves avatar at its
        // constructor default.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, avatar);
        }
    }

    public PlayerInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 26, 58 and 66 are fields 3, 7 and 8 times eight plus 2. timestamp (tag 40, field
            // 5) is the only long field and is read with input.readInt64() rather than
            // input.readInt32().
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    id = input.readInt32();
                    break;
                case 16:
                    level = input.readInt32();
                    break;
                case 26:
                    name = input.readString();
                    break;
                // Tags 32 and 48 are fields 4 and 6 with varint wire type, read as booleans.
                case 32:
                    ready = input.readBool();
                    break;
                case 40:
                    timestamp = input.readInt64();
                    break;
                case 48:
                    online = input.readBool();
                    break;
                case 58:
                    nickname = input.readString();
                    break;
                // A later tag 66 replaces avatar rather than appending to it.
                case 66:
                    avatar = input.readBytes();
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
