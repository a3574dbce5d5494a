/*
 * Encodes a seat number, an agree flag and a next seat number as protobuf nano fields 1, 2 and 3.
 * getSerializedSize sums and caches the encoded length, writeTo emits the fields in field order,
 * and readFrom, also reached through mergeFrom, decodes them by tag.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 叫地主结果通知：nextSeat 为 -1 时叫分结束
 */
public final class LandResultNotice extends MessageNano {
    public int seat;
    public boolean agree;
    public int nextSeat;
    private int cachedSize;

    public LandResultNotice() {
        seat = 0;
        agree = false;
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
        size += CodedOutputByteBufferNano.computeBoolSize(2, agree);
        // Every field is counted even at its default: seat 1, agree true and nextSeat -1 give 2 +
        // 2 + 11 = 15 bytes, since a negative int32 is sign-extended to a ten-byte varint.
        size += CodedOutputByteBufferNano.computeInt32Size(3, nextSeat);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, seat);
        output.writeBool(2, agree);
        output.writeInt32(3, nextSeat);
    }

    public LandResultNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type, so 8, 16 and 24 are varint
            // fields 1 to 3, and 0 marks the end of the input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.readInt32();
                    break;
                case 16:
                    agree = input.readBool();
                    break;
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
