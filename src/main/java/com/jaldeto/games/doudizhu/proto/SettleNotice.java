/*
 * Encodes two flags, an optional TimeRange score and two optional SeatCardInfo entries as protobuf
 * nano fields 1 to 5. getSerializedSize sizes each nested message through its own
 * getSerializedSize, which also caches that size inside it; writeTo then relies on those cached
 * sizes for length prefixes, so sizing must precede writing.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 结算通知：win 为地主是否获胜
 */
public final class SettleNotice extends MessageNano {
    public boolean win;
    public boolean spring;
    public TimeRange score;
    /**
     * Both entries share a type and differ only by field number, 4 or 5, so readFrom routes each
     * by tag regardless of wire order.
     */
    public SeatCardInfo firstPlayer;
    public SeatCardInfo secondPlayer;
    private int cachedSize;

    public SettleNotice() {
        win = false;
        spring = false;
        score = null;
        firstPlayer = null;
        secondPlayer = null;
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
        size += CodedOutputByteBufferNano.computeBoolSize(1, win);
        // win and spring always add 2 bytes each, 4 together, even when false.
        size += CodedOutputByteBufferNano.computeBoolSize(2, spring);
        if (score != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, score);
        }
        if (firstPlayer != null) {
            // Each present nested message adds its tag, a length varint and its body; a default
            // SeatCardInfo has a zero-length body and still costs 2 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(4, firstPlayer);
        }
        if (secondPlayer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, secondPlayer);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeBool(1, win);
        output.writeBool(2, spring);
        if (score != null) {
            output.writeMessage(3, score);
        }
        if (firstPlayer != null) {
            output.writeMessage(4, firstPlayer);
        }
        if (secondPlayer != null) {
            output.writeMessage(5, secondPlayer);
        }
    }

    public SettleNotice readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    win = input.readBool();
                    break;
                case 16:
                    spring = input.readBool();
                    break;
                case 26:
                    if (score == null) {
                        score = new TimeRange();
                    }
                    input.readMessage(score);
                    break;
                case 34:
                    // Existing nested objects are reused, so repeated entries for the same field
                    // merge instead of replacing.
                    if (firstPlayer == null) {
                        firstPlayer = new SeatCardInfo();
                    }
                    input.readMessage(firstPlayer);
                    break;
                case 42:
                    if (secondPlayer == null) {
                        secondPlayer = new SeatCardInfo();
                    }
                    input.readMessage(secondPlayer);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // parseUnknownField returns false for an end-group tag, and parsing stops
                    // there with the fields read so far.
                    return this;
            }
        }
    }

}
