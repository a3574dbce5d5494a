/*
 * Encodes a message id, an optional nested SimplePlayer and an avatar byte array as protobuf nano
 * fields 1 to 3. A null player and an empty avatar are both left out, so a default instance
 * encodes to just the 2-byte id field.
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
 * 局域网玩家头像
 */
public final class PlayerImage extends MessageNano {
    public int messageId;
    public SimplePlayer simplePlayer;
    /**
     * The shared empty array stands for no avatar; readBytes replaces it with a new array when
     * field 3 arrives.
     */
    public byte[] avatar;
    private int cachedSize;

    public PlayerImage() {
        messageId = 0;
        simplePlayer = null;
        avatar = WireFormatNano.EMPTY_BYTES;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, messageId);
        if (simplePlayer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, simplePlayer);
        }
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) {
            // A 200-byte avatar costs 1 tag + 2 length bytes + 200 = 203, because lengths of 128
            // or more need a two-byte varint.
            size += CodedOutputByteBufferNano.computeBytesSize(3, avatar);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, messageId);
        if (simplePlayer != null) {
            output.writeMessage(2, simplePlayer);
        }
        // Uses the same emptiness test as getSerializedSize so the cached size matches what is
        // written; the player's length prefix likewise comes from its cached size.
        if (!Arrays.equals(avatar, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, avatar);
        }
    }

    public PlayerImage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.readInt32();
                    break;
                case 18:
                    // Reuses an existing player so repeated field-2 entries merge into one object.
                    if (simplePlayer == null) {
                        simplePlayer = new SimplePlayer();
                    }
                    input.readMessage(simplePlayer);
                    break;
                case 26:
                    avatar = input.readBytes();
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
