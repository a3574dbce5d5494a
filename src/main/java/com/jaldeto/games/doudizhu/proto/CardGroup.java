/*
 * Holds an int type and a byte array of cards and converts them to and from the protobuf nano wire
 * format. getSerializedSize counts both fields and stores the total in cachedSize, which
 * getCachedSize returns, computing it first if it is unset. writeTo emits the same two fields in
 * the same order. readFrom, reached through mergeFrom, overwrites fields on the instance it is
 * called on and returns that instance.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 手牌分组
 */
public final class CardGroup extends MessageNano {
    public static final CardGroup[] EMPTY_ARRAY = new CardGroup[0];

    public int type;
    public byte[] cards;
    /**
     * -1 means not yet computed, and getCachedSize treats any negative value as stale. Once set,
     * the value is not refreshed when type or cards change until getSerializedSize runs again.
     */
    private int cachedSize;

    /**
     * cards starts as WireFormatNano.EMPTY_BYTES. Unlike the byte fields in other messages here, it
     * is always counted and written, even at that default.
     */
    public CardGroup() {
        type = 0;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        size += CodedOutputByteBufferNano.computeBytesSize(2, cards);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, type);
        output.writeBytes(2, cards);
    }

    public CardGroup readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited (2 times
                // eight plus 2). Tag 0 marks the end of input.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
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
