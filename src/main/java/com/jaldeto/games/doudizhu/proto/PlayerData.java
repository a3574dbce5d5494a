/*
 * Encodes a message id, an optional nested SimplePlayer, a text string and a predefined index as
 * protobuf nano fields 1 to 4. The nested player is sized, written and read through its own
 * methods, and getSerializedSize must run before writeTo so that the player's cached size is
 * current.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 局域网聊天
 */
public final class PlayerData extends MessageNano {
    public int messageId;
    /**
     * Null means absent; the field is then neither counted nor written.
     */
    public SimplePlayer player;
    public String text;
    public int predefinedIndex;
    private int cachedSize;

    public PlayerData() {
        messageId = 0;
        player = null;
        text = "";
        predefinedIndex = 0;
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
        if (player != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, player);
        }
        // The text is always counted: an empty string costs 2 bytes, and otherwise the UTF-8 byte
        // length, not the char count, sets the size.
        size += CodedOutputByteBufferNano.computeStringSize(3, text);
        size += CodedOutputByteBufferNano.computeInt32Size(4, predefinedIndex);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, messageId);
        if (player != null) {
            // writeMessage prefixes the player's bytes with its cached size, which
            // computeMessageSize refreshed during getSerializedSize; changing player after sizing
            // would write a stale length.
            output.writeMessage(2, player);
        }
        output.writeString(3, text);
        output.writeInt32(4, predefinedIndex);
    }

    public PlayerData readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.readInt32();
                    break;
                case 18:
                    // An existing player object is reused, so readMessage merges incoming fields
                    // into it rather than replacing it.
                    if (player == null) {
                        player = new SimplePlayer();
                    }
                    input.readMessage(player);
                    break;
                case 26:
                    text = input.readString();
                    break;
                case 32:
                    predefinedIndex = input.readInt32();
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
