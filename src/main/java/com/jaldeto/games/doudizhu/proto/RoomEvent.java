/*
 * Encodes room details as protobuf nano fields 1 to 7: a message id, an optional host, a flag, an
 * address string, a port, a second flag and a repeated list of SimplePlayer entries.
 * getSerializedSize and writeTo walk the fields in the same order, and readFrom decodes them by
 * tag, appending any field-7 entries to the existing players array.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 局域网房间广播：hasPlayer 为 false 表示房间关闭，playing 表示正在游戏
 */
public final class RoomEvent extends MessageNano {
    public int messageId;
    public SimplePlayer host;
    public boolean hasPlayer;
    public String ip;
    public int port;
    public boolean playing;
    /**
     * Starts as the shared zero-length array; readFrom only ever assigns it a new non-null array.
     */
    public SimplePlayer[] players;
    private int cachedSize;

    public RoomEvent() {
        messageId = 0;
        host = null;
        hasPlayer = false;
        ip = "";
        port = 0;
        playing = false;
        players = SimplePlayer.EMPTY_ARRAY;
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
        if (host != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, host);
        }
        size += CodedOutputByteBufferNano.computeBoolSize(3, hasPlayer);
        size += CodedOutputByteBufferNano.computeStringSize(4, ip);
        // An empty ip still costs 2 bytes, and port 8080 costs 1 tag byte + 2 varint bytes = 3.
        size += CodedOutputByteBufferNano.computeInt32Size(5, port);
        size += CodedOutputByteBufferNano.computeBoolSize(6, playing);
        for (SimplePlayer item : players) {
            // Each entry adds its own tag, length and body: a SimplePlayer with empty strings and
            // connected false is 6 bytes, so 8 with framing, and three such players add 24.
            size += CodedOutputByteBufferNano.computeMessageSize(7, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, messageId);
        if (host != null) {
            output.writeMessage(2, host);
        }
        output.writeBool(3, hasPlayer);
        output.writeString(4, ip);
        output.writeInt32(5, port);
        output.writeBool(6, playing);
        for (SimplePlayer item : players) {
            output.writeMessage(7, item);
        }
    }

    public RoomEvent readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.readInt32();
                    break;
                case 18:
                    if (host == null) {
                        host = new SimplePlayer();
                    }
                    input.readMessage(host);
                    break;
                case 24:
                    hasPlayer = input.readBool();
                    break;
                case 34:
                    ip = input.readString();
                    break;
                case 40:
                    port = input.readInt32();
                    break;
                case 48:
                    playing = input.readBool();
                    break;
                case 58: {
                    // Counts the consecutive field-7 entries starting with the one whose tag was
                    // just read, then rewinds so none of them are consumed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = players.length;
                    // One existing player and three incoming give a length-4 array, with the new
                    // entries at indexes 1 to 3.
                    SimplePlayer[] newArray = new SimplePlayer[i + arrayLength];
                    System.arraycopy(players, 0, newArray, 0, i);
                    players = newArray;
                    // Every entry but the last also reads the next tag, already known to be 58;
                    // the last is read outside the loop so the tag following it reaches the outer
                    // readTag.
                    for (; i < players.length - 1; i++) {
                        players[i] = new SimplePlayer();
                        input.readMessage(players[i]);
                        input.readTag();
                    }
                    players[i] = new SimplePlayer();
                    input.readMessage(players[i]);
                    break;
                }
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
