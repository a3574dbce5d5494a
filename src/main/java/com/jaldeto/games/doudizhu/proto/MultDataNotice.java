/*
 * Encodes two int32 values as protobuf nano fields 1 and 2. getCachedSize computes the size
 * through getSerializedSize only while cachedSize is still -1, writeTo writes both fields in
 * order, and readFrom fills them back by tag.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 倍数更新通知
 */
public final class MultDataNotice extends MessageNano {
    public int value;
    public int multiple;
    private int cachedSize;

    public MultDataNotice() {
        value = 0;
        multiple = 0;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        // Each value costs one tag byte plus its varint: value 3 and multiple 24 give 2 + 2 = 4
        // bytes, while multiple 200 needs a two-byte varint and raises the total to 5.
        size += CodedOutputByteBufferNano.computeInt32Size(2, multiple);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeTo ignores cachedSize and writes the current values, so a size cached before a
        // field changed no longer matches the output.
        output.writeInt32(1, value);
        output.writeInt32(2, multiple);
    }

    public MultDataNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    value = input.readInt32();
                    break;
                case 16:
                    multiple = input.readInt32();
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
