/*
 * Encodes a join request of seven protobuf nano fields: two int32s, two strings, two bools and an
 * int64. getSerializedSize sums every field unconditionally and caches the result. writeTo writes
 * all seven in field order, and readFrom merges them back, so fields missing from the input keep
 * their current values. Default values are still written, so a reader cannot tell a sent zero or
 * empty string from one that was never set.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 加入请求：status 为协议版本（1），chairId 为 -1 时任选座位
 */
public final class GroupJoinInfo extends MessageNano {
    public int status;
    /**
     * A chairId of -1 takes a 10-byte sign-extended varint, 11 bytes with its tag, against 2 bytes
     * for any seat from 0 to 127.
     */
    public int chairId;
    public String name;
    public boolean ready;
    /**
     * Encoded as a plain int64 varint. A value such as 1,000,000 takes 3 bytes; a negative value
     * takes 10.
     */
    public long timestamp;
    public boolean online;
    public String nickname;
    private int cachedSize;

    public GroupJoinInfo() {
        status = 0;
        chairId = 0;
        name = "";
        ready = false;
        timestamp = 0L;
        online = false;
        nickname = "";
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        size += CodedOutputByteBufferNano.computeInt32Size(2, chairId);
        // Both strings are written even when empty, at 2 bytes each. A 4-character ASCII name
        // costs 1 + 1 + 4 = 6, since the length counts UTF-8 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(3, name);
        // Each bool costs 2 bytes, its tag and a 0 or 1 byte, so an all-default message is 2 + 2 +
        // 2 + 2 + 2 + 2 + 2 = 14 bytes.
        size += CodedOutputByteBufferNano.computeBoolSize(4, ready);
        size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
        size += CodedOutputByteBufferNano.computeBoolSize(6, online);
        size += CodedOutputByteBufferNano.computeStringSize(7, nickname);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, status);
        output.writeInt32(2, chairId);
        output.writeString(3, name);
        output.writeBool(4, ready);
        output.writeInt64(5, timestamp);
        output.writeBool(6, online);
        output.writeString(7, nickname);
    }

    public GroupJoinInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readInt32();
                    break;
                case 16:
                    chairId = input.readInt32();
                    break;
                // 26 is field 3, length-prefixed (3 << 3 | 2). 32 and 48 are bool fields 4 and 6,
                // and 40 is the int64 field 5.
                case 26:
                    name = input.readString();
                    break;
                case 32:
                    ready = input.readBool();
                    break;
                case 40:
                    timestamp = input.readInt64();
                    break;
                case 48:
                    online = input.readBool();
                    break;
                // 58 is field 7, nickname (7 << 3 | 2).
                case 58:
                    nickname = input.readString();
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
