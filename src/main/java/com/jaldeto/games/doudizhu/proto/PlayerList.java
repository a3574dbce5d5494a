/*
 * Wraps a repeated list of PlayerInfo entries as protobuf nano field 1, each encoded as a
 * length-delimited nested message. getSerializedSize sums one message size per entry, and writeTo
 * writes the entries in array order. readFrom grows the items array for each run of tag 10
 * entries, so parsing into an instance that already has items appends to them instead of replacing
 * them.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 玩家列表
 */
public final class PlayerList extends MessageNano {
    public static final PlayerList[] EMPTY_ARRAY = new PlayerList[0];

    public PlayerInfo[] items;
    private int cachedSize;

    public PlayerList() {
        // Starts as the shared empty array. readFrom never writes into that array, since it
        // allocates a new array before storing entries.
        items = PlayerInfo.EMPTY_ARRAY;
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
        for (PlayerInfo item : items) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        for (PlayerInfo item : items) {
            output.writeMessage(1, item);
        }
    }

    public PlayerList readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag 10 entries follow in a row, starting at the current one,
                    // so the array is grown once per run. For example, with 2 items already held
                    // and 3 in the run, newArray has 5 slots and the entries fill indexes 2, 3 and
                    // 4.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items.length;
                    PlayerInfo[] newArray = new PlayerInfo[i + arrayLength];
                    System.arraycopy(items, 0, newArray, 0, i);
                    items = newArray;
                    // Every entry but the last is followed by input.readTag(). The last is left to
                    // the outer loop, which reads the next tag itself.
                    for (; i < items.length - 1; i++) {
                        items[i] = new PlayerInfo();
                        input.readMessage(items[i]);
                        input.readTag();
                    }
                    items[i] = new PlayerInfo();
                    input.readMessage(items[i]);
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
