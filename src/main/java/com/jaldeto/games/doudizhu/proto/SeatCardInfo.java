/*
 * Encodes a card byte array and an optional nested TimeRange as protobuf nano fields 1 and 2; both
 * are skipped when empty or null, so a default instance encodes to zero bytes. SettleNotice nests
 * it as a message field.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 结算时一个座位的剩余手牌与成绩
 */
public final class SeatCardInfo extends MessageNano {
    public byte[] cards;
    public TimeRange info;
    private int cachedSize;

    public SeatCardInfo() {
        cards = WireFormatNano.EMPTY_BYTES;
        info = null;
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
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            // Five cards alone give 1 tag + 1 length + 5 = 7 bytes; a present info adds its tag, a
            // length prefix and its own serialized size.
            size += CodedOutputByteBufferNano.computeBytesSize(1, cards);
        }
        if (info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        if (!Arrays.equals(cards, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, cards);
        }
        if (info != null) {
            // The info length prefix is read from its cached size, which is current only if
            // getSerializedSize ran after info last changed.
            output.writeMessage(2, info);
        }
    }

    public SeatCardInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // readBytes replaces cards, so only the last field-1 entry is kept.
                    cards = input.readBytes();
                    break;
                case 18:
                    // An existing info is reused, so incoming fields merge into it.
                    if (info == null) {
                        info = new TimeRange();
                    }
                    input.readMessage(info);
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
