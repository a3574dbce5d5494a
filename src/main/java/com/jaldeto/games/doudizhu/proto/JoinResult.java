/*
 * Encodes a join reply, a result code and a user id, as two protobuf nano int32 fields.
 * getSerializedSize caches the size, writeTo writes both fields even when zero, and readFrom
 * merges them back until the end tag 0 or an end-group tag.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 加入结果：result 1 成功，2 无座位，3 版本不符，4 连接失败
 */
public final class JoinResult extends MessageNano {
    public int result;
    /**
     * Written at any value. An id of 300 needs a 2-byte varint, so the field costs 3 bytes.
     */
    public int userId;
    private int cachedSize;

    public JoinResult() {
        result = 0;
        userId = 0;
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
        // result 1 and userId 300 give 2 + 3 = 5 bytes. That total is what getCachedSize returns
        // afterwards.
        size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        size += CodedOutputByteBufferNano.computeInt32Size(2, userId);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, result);
        output.writeInt32(2, userId);
    }

    public JoinResult readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 as varints. Any other tag is skipped through
                // parseUnknownField.
                case 8:
                    result = input.readInt32();
                    break;
                case 16:
                    userId = input.readInt32();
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
