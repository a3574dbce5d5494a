/*
 * Carries one LAN broadcast as a protobuf message: an int32 type in field 1 and up to four
 * embedded messages in fields 2 to 5. Each embedded message is optional and is left off the wire
 * while null. getSerializedSize and writeTo walk the fields in the same order, and cachedSize
 * keeps the last computed size, -1 until the first. readFrom reads tags until the input ends,
 * creating each embedded message the first time it appears and merging later copies into it.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 局域网广播消息：type 1 玩家，2 头像，3 房间，4 聊天
 */
public final class BroadcastMessage extends MessageNano {
    public int type;
    public PlayerFrame playerFrame;
    public PlayerImage playerImage;
    public RoomEvent roomEvent;
    public PlayerData playerData;
    private int cachedSize;

    public BroadcastMessage() {
        type = 0;
        playerFrame = null;
        playerImage = null;
        roomEvent = null;
        playerData = null;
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
        // type is written even when 0, so the smallest message is two bytes: the tag and the
        // value.
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (playerFrame != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, playerFrame);
        }
        if (playerImage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, playerImage);
        }
        if (roomEvent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, roomEvent);
        }
        if (playerData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, playerData);
        }
        // cachedSize is set only here, so getCachedSize returns the old size if a field changes
        // and this method is not called again.
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, type);
        if (playerFrame != null) {
            output.writeMessage(2, playerFrame);
        }
        if (playerImage != null) {
            output.writeMessage(3, playerImage);
        }
        if (roomEvent != null) {
            output.writeMessage(4, roomEvent);
        }
        if (playerData != null) {
            output.writeMessage(5, playerData);
        }
    }

    public BroadcastMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                // 18 is field 2 with the length-delimited wire type (2 << 3 | 2); 26, 34 and 42
                // follow the same rule for fields 3 to 5.
                case 18:
                    // A message already read for this field is kept and the new bytes are merged
                    // into it, so a repeated field 2 combines both copies rather than replacing
                    // the first.
                    if (playerFrame == null) {
                        playerFrame = new PlayerFrame();
                    }
                    input.readMessage(playerFrame);
                    break;
                case 26:
                    if (playerImage == null) {
                        playerImage = new PlayerImage();
                    }
                    input.readMessage(playerImage);
                    break;
                case 34:
                    if (roomEvent == null) {
                        roomEvent = new RoomEvent();
                    }
                    input.readMessage(roomEvent);
                    break;
                case 42:
                    if (playerData == null) {
                        playerData = new PlayerData();
                    }
                    input.readMessage(playerData);
                    break;
                default:
                    // Unknown fields are skipped; false means an end-group tag, which ends this
                    // message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
