package com.jaldeto.games.doudizhu.proto;

/**
 * 席位积分
 */
public final class SeatScore extends com.a.a.a.e {
    public static final SeatScore[] EMPTY_ARRAY = new SeatScore[0];

    public int seat;
    public int score;
    private int cachedSize;

    /**
     * Both fields default to 0. A cachedSize of -1 marks the size as not yet computed.
     */
    public SeatScore() {
        seat = 0;
        score = 0;
        cachedSize = -1;
    }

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

    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, seat);
        size += com.a.a.a.b.b(2, score);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, seat);
        output.a(2, score);
    }

    public SeatScore readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Tags 8 and 16 are fields 1 and 2 times eight. Any other tag goes to com.a.a.a.g.a,
            // and a false result ends the read early.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.c();
                    break;
                case 16:
                    score = input.c();
                    break;
                default:
                    if (com.a.a.a.g.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
