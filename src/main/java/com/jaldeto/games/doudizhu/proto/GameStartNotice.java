/*
 * Encodes a notice with a seat, a byte array of cards and a next seat as protobuf nano fields 1 to
 * 3. getSerializedSize caches the size, writeTo writes the fields in number order, and readFrom
 * merges them back until the end tag. Only the card array is left out when empty; both ints are
 * written at any value.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

/**
 * 地主确定通知：seat 为地主，cards 为底牌
 */
public final class GameStartNotice extends MessageNano {
    public int seat;
    /**
     * Replaced, not appended to, when readFrom meets tag 18.
     */
    public byte[] cards;
    public int nextSeat;
    private int cachedSize;

    public GameStartNotice() {
        seat = 0;
        cards = WireFormatNano.EMPTY_BYTES;
        nextSeat = 0;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, seat);
        // An empty array is left out. With 3 cards the field costs 1 + 1 + 3 = 5 bytes, so seat 0,
        // 3 cards and nextSeat 1 total 2 + 5 + 2 = 9.
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, cards);
        }
        // nextSeat is written even when cards is empty, so field 3 follows field 1 directly on the
        // wire in that case.
        size += CodedOutputByteBufferNano.computeInt32Size(3, nextSeat);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, seat);
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, cards);
        }
        output.writeInt32(3, nextSeat);
    }

    public GameStartNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.readInt32();
                    break;
                case 18:
                    cards = input.readBytes();
                    break;
                // 24 is field 3 as a varint (3 << 3 | 0).
                case 24:
                    nextSeat = input.readInt32();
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
