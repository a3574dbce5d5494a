/*
 * Encodes one boolean as protobuf nano field 1, sized by getSerializedSize, written by writeTo and
 * decoded by readFrom or mergeFrom.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 叫地主/抢地主请求
 */
public final class LandScoreRequest extends MessageNano {
    public boolean land;
    /**
     * Stays -1 until a size is computed and is not reset when land changes, so getSerializedSize
     * must run again after an edit.
     */
    private int cachedSize;

    public LandScoreRequest() {
        land = false;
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
        // Always 2 bytes, one tag byte and one value byte, because false is written too.
        size += CodedOutputByteBufferNano.computeBoolSize(1, land);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBool(1, land);
    }

    public LandScoreRequest readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated tag 8 overwrites land, so the last value read wins.
                    land = input.readBool();
                    break;
                default:
                    // A false result from parseUnknownField, as for an end-group tag, stops
                    // parsing early.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
