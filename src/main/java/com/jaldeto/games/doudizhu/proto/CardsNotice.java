/*
 * Carries a card byte array and an int mode as a protobuf nano message with fields 1 and 2.
 * getSerializedSize adds up the encoded size of each field and stores it in cachedSize. writeTo
 * emits the same fields in the same order. readFrom, which mergeFrom delegates to, reads tags from
 * a stream into this instance until the input ends.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

/**
 * 发牌通知
 */
public final class CardsNotice extends MessageNano {
    public byte[] cards;
    public int mode;
    /**
     * -1 means the size has not been computed yet. Only getSerializedSize updates it, so it is
     * stale after any field changes until that method runs again.
     */
    private int cachedSize;

    public CardsNotice() {
        cards = WireFormatNano.EMPTY_BYTES;
        mode = 0;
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
        // An empty array is skipped, and a reader then keeps its EMPTY_BYTES default. For 17 cards
        // the field costs 1 tag byte + 1 length byte + 17 = 19, plus 2 bytes for mode, so the
        // total is 21.
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, cards);
        }
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, cards);
        }
        output.writeInt32(2, mode);
    }

    public CardsNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-prefixed form used
                // for bytes.
                case 10:
                    cards = input.readBytes();
                    break;
                case 16:
                    mode = input.readInt32();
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
