/*
 * Encodes a message holding only a seat as protobuf nano field 1. getSerializedSize caches the
 * size, writeTo writes the field, and readFrom merges it back until the end tag.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 本局中止通知
 */
public final class DoubleNotice extends MessageNano {
    public int seat;
    private int cachedSize;

    public DoubleNotice() {
        seat = 0;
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
        // seat 2 costs 2 bytes (tag 8, value 2). A negative seat is sign-extended to a 10-byte
        // varint, which makes 11 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, seat);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, seat);
    }

    public DoubleNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped. A false return, such as on an end-group tag,
                    // ends the read early.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
