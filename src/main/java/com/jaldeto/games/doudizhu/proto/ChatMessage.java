/*
 * Carries a chat entry made of kind, text and channel and maps it onto the protobuf nano wire
 * format as fields 1 to 3. getSerializedSize counts all three and writeTo writes all three every
 * time, even at their defaults of 0 and the empty string, so the size and the bytes written agree.
 * readFrom, which mergeFrom calls, reads into this same instance and returns it when input ends or
 * when an unknown field is refused.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 聊天消息
 */
public final class ChatMessage extends MessageNano {
    public static final ChatMessage[] EMPTY_ARRAY = new ChatMessage[0];

    public int kind;
    public String text;
    public int channel;
    /**
     * Starts at -1. getCachedSize recomputes only while it is negative, so after a field changes,
     * the stored size stays old until getSerializedSize runs again.
     */
    private int cachedSize;

    public ChatMessage() {
        kind = 0;
        text = "";
        channel = 0;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        size += CodedOutputByteBufferNano.computeStringSize(2, text);
        size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, kind);
        output.writeString(2, text);
        output.writeInt32(3, channel);
    }

    public ChatMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    kind = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited and decoded as a string. Tag 24 is field 3
                // as a varint.
                case 18:
                    text = input.readString();
                    break;
                case 24:
                    channel = input.readInt32();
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
