package com.jaldeto.games.doudizhu.proto;

import java.util.Arrays;

/**
 * 发牌通知
 */
public final class CardsNotice extends com.a.a.a.e {
    public byte[] cards;
    public int mode;
    private int cachedSize;

    public CardsNotice() {
        cards = com.a.a.a.g.l;
        mode = 0;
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
        if (!Arrays.equals(cards, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(1, cards);
        }
        size += com.a.a.a.b.b(2, mode);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        if (!Arrays.equals(cards, com.a.a.a.g.l)) {
            output.a(1, cards);
        }
        output.a(2, mode);
    }

    public CardsNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    cards = input.f();
                    break;
                case 16:
                    mode = input.c();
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
