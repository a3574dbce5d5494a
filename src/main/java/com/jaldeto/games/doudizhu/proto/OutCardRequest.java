/*
 * Encodes one card byte array as protobuf nano field 1; because an empty array is left out, a
 * request with no cards serializes to zero bytes and decodes back to EMPTY_BYTES.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

/**
 * 出牌请求
 */
public final class OutCardRequest extends MessageNano {
    public byte[] cards;
    /**
     * Holds -1 until computed; editing cards afterwards leaves it stale until getSerializedSize
     * runs again.
     */
    private int cachedSize;

    public OutCardRequest() {
        cards = WireFormatNano.EMPTY_BYTES;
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
        // A 17-byte array costs 1 tag + 1 length + 17 = 19 bytes; from 128 bytes on, the length
        // varint takes two bytes.
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, cards);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, cards);
        }
    }

    public OutCardRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited; any other tag is skipped
                // as unknown or ends parsing.
                case 10:
                    cards = input.readBytes();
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
