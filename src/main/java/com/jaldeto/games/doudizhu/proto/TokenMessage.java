/*
 * Carries one int value as protobuf nano field 1. getSerializedSize counts it every time, even at
 * 0, and caches the total for getCachedSize, and writeTo writes it unconditionally. readFrom, via
 * mergeFrom, overwrites value as tag 8 arrives and returns this instance at tag 0.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 令牌消息
 */
public final class TokenMessage extends MessageNano {
    public static final TokenMessage[] EMPTY_ARRAY = new TokenMessage[0];

    public int value;
    /**
     * -1 marks the size as not yet computed. After getSerializedSize it holds the last total,
     * which getCachedSize returns until the next recompute.
     */
    private int cachedSize;

    public TokenMessage() {
        value = 0;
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
        // For value 0 this is 2 bytes. Any negative value takes 11 bytes, one tag byte and a
        // ten-byte varint.
        size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, value);
    }

    public TokenMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 carries field 1, and a second occurrence overwrites the first. An unlisted tag
            // that WireFormatNano.parseUnknownField rejects ends the read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    value = input.readInt32();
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
