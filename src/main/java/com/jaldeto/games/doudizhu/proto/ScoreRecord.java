package com.jaldeto.games.doudizhu.proto;

/**
 * 游戏积分记录
 */
public final class ScoreRecord extends com.a.a.a.e {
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
    private int cachedSize;

    /**
     * gameId starts at -1 while every other field starts at 0. A cachedSize of -1 means b() has
     * not run yet.
     */
    public ScoreRecord() {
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
        tick = 0;
        cachedSize = -1;
    }

    /**
     * Returns the size stored by the last b() call and computes it only when none is stored yet.
     * After a field changes, call b() again, or this keeps returning the old value.
     */
    @Override
    public int a() {
        if (cachedSize < 0) {
            b();
        }
        return cachedSize;
    }

    @Override
    public com.a.a.a.e a(com.a.a.a.a_2 input) {
        return readFrom(input);
    }

    /**
     * Every field is counted even when it holds its default. This matches the writer below, which
     * also writes all sixteen.
     */
    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, gameId);
        size += com.a.a.a.b.b(2, dealerSeat);
        size += com.a.a.a.b.b(3, landlordSeat);
        size += com.a.a.a.b.b(4, bidScore);
        size += com.a.a.a.b.b(5, multiplier);
        size += com.a.a.a.b.b(6, bombs);
        size += com.a.a.a.b.b(7, rockets);
        size += com.a.a.a.b.b(8, springs);
        size += com.a.a.a.b.b(9, antiSprings);
        size += com.a.a.a.b.b(10, baseScore);
        size += com.a.a.a.b.b(11, totalScore);
        size += com.a.a.a.b.b(12, winnerSeat);
        size += com.a.a.a.b.b(13, roundCount);
        size += com.a.a.a.b.b(14, durationSec);
        size += com.a.a.a.b.b(15, playerCount);
        size += com.a.a.a.b.b(16, tick);
        cachedSize = size;
        return size;
    }

    /**
     * Field numbers here must match those in b() and the tags in readFrom. Otherwise the counted
     * size and the decoded fields no longer agree with what was written.
     */
    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, gameId);
        output.a(2, dealerSeat);
        output.a(3, landlordSeat);
        output.a(4, bidScore);
        output.a(5, multiplier);
        output.a(6, bombs);
        output.a(7, rockets);
        output.a(8, springs);
        output.a(9, antiSprings);
        output.a(10, baseScore);
        output.a(11, totalScore);
        output.a(12, winnerSeat);
        output.a(13, roundCount);
        output.a(14, durationSec);
        output.a(15, playerCount);
        output.a(16, tick);
    }

    /**
     * Nothing is reset before reading, so fields absent from the input keep their current values.
     * A repeated field keeps the last value read.
     */
    public ScoreRecord readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Each case is the field number times eight. For example, field 3 gives 24 and field
            // 16 gives 128. A tag of 0 ends the message.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    gameId = input.c();
                    break;
                case 16:
                    dealerSeat = input.c();
                    break;
                case 24:
                    landlordSeat = input.c();
                    break;
                case 32:
                    bidScore = input.c();
                    break;
                case 40:
                    multiplier = input.c();
                    break;
                case 48:
                    bombs = input.c();
                    break;
                case 56:
                    rockets = input.c();
                    break;
                case 64:
                    springs = input.c();
                    break;
                case 72:
                    antiSprings = input.c();
                    break;
                case 80:
                    baseScore = input.c();
                    break;
                case 88:
                    totalScore = input.c();
                    break;
                case 96:
                    winnerSeat = input.c();
                    break;
                case 104:
                    roundCount = input.c();
                    break;
                case 112:
                    durationSec = input.c();
                    break;
                case 120:
                    playerCount = input.c();
                    break;
                case 128:
                    tick = input.c();
                    break;
                // If com.a.a.a.g.a returns true, the loop reads on. Otherwise parsing stops, and
                // the fields read so far stay set.
                default:
                    if (com.a.a.a.g.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
