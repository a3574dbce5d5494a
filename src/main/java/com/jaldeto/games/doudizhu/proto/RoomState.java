/*
 * Pairs a status code with a repeated list of CardGroup messages under protobuf nano fields 1 and
 * 2. getSerializedSize counts status and one nested message per entry of players, and writeTo
 * writes them in that order. readFrom sets status on tag 8. On each run of tag 18 entries, it
 * copies the existing players into a larger array and appends the new groups, so repeated parsing
 * into one instance accumulates groups.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 房间状态
 */
public final class RoomState extends MessageNano {
    public static final RoomState[] EMPTY_ARRAY = new RoomState[0];

    public int status;
    /**
     * The constructor sets the shared empty array, and readFrom only ever swaps in a longer copy.
     */
    public CardGroup[] players;
    private int cachedSize;

    public RoomState() {
        status = 0;
        players = CardGroup.EMPTY_ARRAY;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        for (CardGroup item : players) {
            // Each entry adds a tag byte, a length varint and the group's own serialized size. An
            // empty players array adds nothing.
            size += CodedOutputByteBufferNano.computeMessageSize(2, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, status);
        for (CardGroup item : players) {
            output.writeMessage(2, item);
        }
    }

    public RoomState readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readInt32();
                    break;
                case 18: {
                    // For example, with no groups held and three tag 18 entries in a row, the
                    // array becomes length 3. The loop fills indexes 0 and 1, and the statements
                    // after it fill index 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = players.length;
                    CardGroup[] newArray = new CardGroup[i + arrayLength];
                    System.arraycopy(players, 0, newArray, 0, i);
                    players = newArray;
                    // input.readTag(), the same call that fetches each tag, runs between entries.
                    // The last entry skips it, so the outer loop's own call reads the next tag.
                    for (; i < players.length - 1; i++) {
                        players[i] = new CardGroup();
                        input.readMessage(players[i]);
                        input.readTag();
                    }
                    players[i] = new CardGroup();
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
