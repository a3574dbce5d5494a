/*
 * Records the outcome of one game as sixteen int fields, protobuf nano fields 1 to 16, from gameId
 * through tick. getSerializedSize and writeTo both handle every field in field order without any
 * default check, and getSerializedSize leaves the total in cachedSize for getCachedSize. readFrom,
 * called by mergeFrom, maps each tag to one field, overwrites that field, and stops at tag 0.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 游戏积分记录
 */
public final class ScoreRecord extends MessageNano {
    public static final ScoreRecord[] EMPTY_ARRAY = new ScoreRecord[0];

    public int gameId;
    public int dealerSeat;
    public int landlordSeat;
    public int bidScore;
    public int multiplier;
    public int bombs;
    public int rockets;
    public int springs;
    public int antiSprings;
    public int baseScore;
    public int totalScore;
    public int winnerSeat;
    public int roundCount;
    public int durationSec;
    public int playerCount;
    public int tick;
    /**
     * Starts at -1 and is refreshed only by getSerializedSize. If a field changes afterward,
     * getCachedSize keeps returning the old total.
     */
    private int cachedSize;

    public ScoreRecord() {
        // gameId alone defaults to -1. Since it is written regardless, a fresh record spends 11
        // bytes on it, one tag byte and a ten-byte varint.
        gameId = -1;
        dealerSeat = 0;
        landlordSeat = 0;
        bidScore = 0;
        multiplier = 0;
        bombs = 0;
        rockets = 0;
        springs = 0;
        antiSprings = 0;
        baseScore = 0;
        totalScore = 0;
        winnerSeat = 0;
        roundCount = 0;
        durationSec = 0;
        playerCount = 0;
        // A fresh record sizes to 11 bytes for gameId, 2 each for fields 2 to 15 and 3 for tick,
        // 42 bytes in all.
        tick = 0;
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
        size += CodedOutputByteBufferNano.computeInt32Size(1, gameId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, dealerSeat);
        size += CodedOutputByteBufferNano.computeInt32Size(3, landlordSeat);
        size += CodedOutputByteBufferNano.computeInt32Size(4, bidScore);
        size += CodedOutputByteBufferNano.computeInt32Size(5, multiplier);
        size += CodedOutputByteBufferNano.computeInt32Size(6, bombs);
        size += CodedOutputByteBufferNano.computeInt32Size(7, rockets);
        size += CodedOutputByteBufferNano.computeInt32Size(8, springs);
        size += CodedOutputByteBufferNano.computeInt32Size(9, antiSprings);
        size += CodedOutputByteBufferNano.computeInt32Size(10, baseScore);
        size += CodedOutputByteBufferNano.computeInt32Size(11, totalScore);
        size += CodedOutputByteBufferNano.computeInt32Size(12, winnerSeat);
        size += CodedOutputByteBufferNano.computeInt32Size(13, roundCount);
        size += CodedOutputByteBufferNano.computeInt32Size(14, durationSec);
        size += CodedOutputByteBufferNano.computeInt32Size(15, playerCount);
        // Field 16 is the first whose tag needs two varint bytes, so computeInt32Size counts one
        // more byte here than for the other zero-valued fields.
        size += CodedOutputByteBufferNano.computeInt32Size(16, tick);
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt32(1, gameId);
        output.writeInt32(2, dealerSeat);
        output.writeInt32(3, landlordSeat);
        output.writeInt32(4, bidScore);
        // Field order here matches getSerializedSize. Adding a field means adding it to both
        // methods, plus a case in readFrom whose tag is the field number times eight.
        output.writeInt32(5, multiplier);
        output.writeInt32(6, bombs);
        output.writeInt32(7, rockets);
        output.writeInt32(8, springs);
        output.writeInt32(9, antiSprings);
        output.writeInt32(10, baseScore);
        output.writeInt32(11, totalScore);
        output.writeInt32(12, winnerSeat);
        output.writeInt32(13, roundCount);
        output.writeInt32(14, durationSec);
        output.writeInt32(15, playerCount);
        output.writeInt32(16, tick);
    }

    public ScoreRecord readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // When tag 8 is absent, reading into a fresh record leaves gameId at -1, the
                    // only field whose unset value differs from 0.
                    gameId = input.readInt32();
                    break;
                case 16:
                    dealerSeat = input.readInt32();
                    break;
                case 24:
                    landlordSeat = input.readInt32();
                    break;
                case 32:
                    bidScore = input.readInt32();
                    break;
                case 40:
                    multiplier = input.readInt32();
                    break;
                case 48:
                    bombs = input.readInt32();
                    break;
                case 56:
                    rockets = input.readInt32();
                    break;
                case 64:
                    springs = input.readInt32();
                    break;
                case 72:
                    antiSprings = input.readInt32();
                    break;
                // Tags run in steps of eight because every field here uses varint wire type 0.
                case 80:
                    baseScore = input.readInt32();
                    break;
                // A repeated tag overwrites the field with the later value, so values are never
                // summed across occurrences.
                case 88:
                    totalScore = input.readInt32();
                    break;
                case 96:
                    winnerSeat = input.readInt32();
                    break;
                case 104:
                    roundCount = input.readInt32();
                    break;
                case 112:
                    durationSec = input.readInt32();
                    break;
                case 120:
                    playerCount = input.readInt32();
                    break;
                // Tag 128 is field 16 times eight. It is the only tag here above 127, so on the
                // wire it takes two bytes.
                case 128:
                    tick = input.readInt32();
                    break;
                // If WireFormatNano.parseUnknownField returns true, the loop reads on. Otherwise
                // parsing stops, and the fields read so far stay set.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
