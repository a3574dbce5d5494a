package com.jaldeto.games.doudizhu.proto;

import java.util.Arrays;

/**
 * 出牌通知
 */
public final class OutCardNotice extends com.a.a.a.e {
    public int seat;
    public byte[] cards;
    public int nextSeat;
    private int cachedSize;

    public OutCardNotice() {
        seat = 0;
        cards = com.a.a.a.g.l;
        nextSeat = 0;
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
        if (!Arrays.equals(cards, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(2, cards);
        }
        size += com.a.a.a.b.b(3, nextSeat);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, seat);
        if (!Arrays.equals(cards, com.a.a.a.g.l)) {
            output.a(2, cards);
        }
        output.a(3, nextSeat);
    }

    public OutCardNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.c();
                    break;
                case 18:
                    cards = input.f();
                    break;
                case 24:
                    nextSeat = input.c();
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
