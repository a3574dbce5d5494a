/*
 * Wraps a single int code as protobuf nano field 1. getSerializedSize counts it even at 0 and
 * caches the total for getCachedSize, and writeTo writes it unconditionally. readFrom, called by
 * mergeFrom, stores each tag 8 value into code, so the last one read wins.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 状态码
 */
public final class StatusCode extends MessageNano {
    public static final StatusCode[] EMPTY_ARRAY = new StatusCode[0];

    public int code;
    /**
     * A negative value means the size is not yet computed, and getCachedSize relies on that.
     */
    private int cachedSize;

    public StatusCode() {
        code = 0;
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
        // With code 0 the size is 2 bytes, the tag plus a one-byte varint. A negative code makes
        // it 11, since int32 negatives are sign-extended to ten bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, code);
    }

    public StatusCode readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1. Any other tag goes to WireFormatNano.parseUnknownField, and a false
            // result returns with code as read so far.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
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
