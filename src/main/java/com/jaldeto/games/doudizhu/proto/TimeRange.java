/*
 * Holds start, end and duration as ints and elapsedMs as a long, encoded as protobuf nano fields 1
 * to 4. getSerializedSize stores its total in cachedSize for getCachedSize, and writeTo emits the
 * same four fields in the same order. readFrom, reached through mergeFrom, overwrites fields on
 * this instance as tags 8, 16, 24 and 32 arrive. Nothing here ties start, end and duration
 * together, and each is stored as given.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 时间范围
 */
public final class TimeRange extends MessageNano {
    public static final TimeRange[] EMPTY_ARRAY = new TimeRange[0];

    public int start;
    public int end;
    public int duration;
    public long elapsedMs;
    /**
     * Stays -1 until getSerializedSize runs, and fields changed later do not reset it.
     */
    private int cachedSize;

    public TimeRange() {
        start = 0;
        end = 0;
        duration = 0;
        elapsedMs = 0L;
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

    /**
     * All four fields are counted every time. elapsedMs is the only long and goes through
     * computeInt64Size.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, start);
        size += CodedOutputByteBufferNano.computeInt32Size(2, end);
        size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
        // A fresh instance sizes to 8 bytes, two per field, since each tag and each zero fits in
        // one byte.
        size += CodedOutputByteBufferNano.computeInt64Size(4, elapsedMs);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, start);
        output.writeInt32(2, end);
        output.writeInt32(3, duration);
        // An elapsedMs above Integer.MAX_VALUE still goes out whole, because the 64-bit call
        // encodes the full long.
        output.writeInt64(4, elapsedMs);
    }

    public TimeRange readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    start = input.readInt32();
                    break;
                case 16:
                    end = input.readInt32();
                    break;
                case 24:
                    duration = input.readInt32();
                    break;
                // Tag 32 is field 4. elapsedMs is read with input.readInt64(), unlike the int
                // fields, which use input.readInt32().
                case 32:
                    elapsedMs = input.readInt64();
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
