/*
 * Holds a base and a multiplier and serializes them as protobuf nano fields 1 and 2.
 * getSerializedSize stores its total in cachedSize for getCachedSize, and writeTo writes both
 * fields every time. readFrom, via mergeFrom, overwrites them on this instance until tag 0 or a
 * rejected unknown tag.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 倍率
 */
public final class Multiplier extends MessageNano {
    public static final Multiplier[] EMPTY_ARRAY = new Multiplier[0];

    public int base;
    public int multiplier;
    private int cachedSize;

    public Multiplier() {
        base = 0;
        // multiplier starts at 1 rather than 0. A message that never carries tag 16 keeps that 1
        // after readFrom on a fresh instance.
        multiplier = 1;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, base);
        size += CodedOutputByteBufferNano.computeInt32Size(2, multiplier);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, base);
        output.writeInt32(2, multiplier);
    }

    public Multiplier readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    base = input.readInt32();
                    break;
                // Tag 16 is field 2 with varint wire type (2 times eight plus 0). A repeated tag
                // 16 replaces the earlier value.
                case 16:
                    multiplier = input.readInt32();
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
