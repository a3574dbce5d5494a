/*
 * Encodes a chat request, an int channel and a text string, as protobuf nano fields 1 and 2.
 * getSerializedSize caches the summed field sizes for getCachedSize. writeTo and readFrom mirror
 * each other field by field, and readFrom merges into this instance rather than resetting it.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 聊天请求
 */
public final class ChatRequest extends MessageNano {
    public int channel;
    public String text;
    private int cachedSize;

    public ChatRequest() {
        channel = 0;
        text = "";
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
        // text is written even when empty. An empty string costs 2 bytes, the tag and a zero
        // length, so a default request serializes to 4 bytes.
        size += CodedOutputByteBufferNano.computeStringSize(2, text);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, channel);
        output.writeString(2, text);
    }

    public ChatRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 18 are fields 1 and 2 with wire types 0 (varint) and 2
                // (length-prefixed). A field missing from the input keeps its current value.
                case 8:
                    channel = input.readInt32();
                    break;
                case 18:
                    text = input.readString();
                    break;
                // Unknown tags are skipped. parseUnknownField returns false on an end-group tag,
                // and the read then stops.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
