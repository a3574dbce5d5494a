/*
 * Binds a score to a seat and encodes both as protobuf nano varint fields 1 and 2.
 * getSerializedSize counts both fields every time and stores the sum in cachedSize, and writeTo
 * emits them in the same order. readFrom, via mergeFrom, overwrites them on this instance until
 * tag 0 ends the input.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 席位积分
 */
public final class SeatScore extends MessageNano {
    public static final SeatScore[] EMPTY_ARRAY = new SeatScore[0];

    public int seat;
    public int score;
    /**
     * -1 until the message is sized. getCachedSize fills it on the first call and after that
     * returns it unchanged, even if seat or score change.
     */
    private int cachedSize;

    public SeatScore() {
        seat = 0;
        score = 0;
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
        // A fresh instance sizes to 4 bytes, a tag byte plus a one-byte zero for each field. A
        // negative score would take 11 bytes for field 2.
        size += CodedOutputByteBufferNano.computeInt32Size(2, score);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, seat);
        output.writeInt32(2, score);
    }

    public SeatScore readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8 and 16 are fields 1 and 2 times eight. Any other tag goes to
            // WireFormatNano.parseUnknownField, and a false result ends the read early.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.readInt32();
                    break;
                case 16:
                    score = input.readInt32();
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
