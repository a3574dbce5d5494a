/*
 * Protocol-buffer nano message holding an optional GroupJoinInfo (field 1) and a byte payload
 * (field 2). getSerializedSize caches the encoded length for getCachedSize, writeTo emits only the
 * fields that are set, and readFrom, also reached through mergeFrom, merges parsed fields into
 * this instance.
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
 * 局域网加入请求，带头像
 */
public final class WifiJoinInfo extends MessageNano {
    /**
     * Null means absent, so it is then neither counted in the size nor written.
     */
    public GroupJoinInfo joinInfo;
    /**
     * This is compared by content with the shared empty array, so a zero-length payload of any
     * origin is left off the wire.
     */
    public byte[] data;
    /**
     * This stays below zero until getSerializedSize has run.
     */
    private int cachedSize;

    public WifiJoinInfo() {
        joinInfo = null;
        data = WireFormatNano.EMPTY_BYTES;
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
        if (joinInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, joinInfo);
        }
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, data);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        if (joinInfo != null) {
            output.writeMessage(1, joinInfo);
        }
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, data);
        }
    }

    public WifiJoinInfo readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag packs a field number and a wire type: 1 << 3 | 2 = 10 and 2 << 3 | 2 =
                // 18, both length-delimited.
                case 10:
                    // An existing message is reused, so a repeated field 1 merges into it instead
                    // of replacing it.
                    if (joinInfo == null) {
                        joinInfo = new GroupJoinInfo();
                    }
                    input.readMessage(joinInfo);
                    break;
                case 18:
                    data = input.readBytes();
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
