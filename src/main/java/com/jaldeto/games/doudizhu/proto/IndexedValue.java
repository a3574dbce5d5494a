/*
 * Pairs an index with a value and encodes them as protobuf nano fields 1 and 2. getSerializedSize
 * and writeTo handle both fields unconditionally and in the same order, and readFrom overwrites
 * them in place as tags 8 and 16 arrive.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 索引/键值对
 */
public final class IndexedValue extends MessageNano {
    public static final IndexedValue[] EMPTY_ARRAY = new IndexedValue[0];

    public int index;
    public int value;
    private int cachedSize;

    public IndexedValue() {
        // index defaults to -1 and is still written. As a negative int32 it is sign-extended to a
        // ten-byte varint, so a fresh instance sizes to 1 + 10 for field 1 plus 1 + 1 for field 2,
        // 13 bytes in all.
        index = -1;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, index);
        size += CodedOutputByteBufferNano.computeInt32Size(2, value);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, index);
        output.writeInt32(2, value);
    }

    public IndexedValue readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    index = input.readInt32();
                    break;
                case 16:
                    value = input.readInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // Returning here leaves any fields already read in place.
                    return this;
            }
        }
    }

}
