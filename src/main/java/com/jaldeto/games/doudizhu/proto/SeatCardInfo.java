package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 结算时一个座位的剩余手牌与成绩
 */
public final class SeatCardInfo extends com.a.a.a.e {
    public byte[] cards;
    public TimeRange info;
    private int cachedSize;

    public SeatCardInfo() {
        cards = com.a.a.a.g.l;
        info = null;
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
        if (info != null) {
            size += com.a.a.a.b.b(2, info);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        if (!Arrays.equals(cards, com.a.a.a.g.l)) {
            output.a(1, cards);
        }
        if (info != null) {
            output.a(2, info);
        }
    }

    public SeatCardInfo readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    cards = input.f();
                    break;
                case 18:
                    if (info == null) {
                        info = new TimeRange();
                    }
                    input.a(info);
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
