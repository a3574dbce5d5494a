package com.jaldeto.games.doudizhu.proto;

/**
 * 叫地主结果通知：nextSeat 为 -1 时叫分结束
 */
public final class LandResultNotice extends com.a.a.a.e {
    public int seat;
    public boolean agree;
    public int nextSeat;
    private int cachedSize;

    public LandResultNotice() {
        seat = 0;
        agree = false;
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
        size += com.a.a.a.b.b(2, agree);
        size += com.a.a.a.b.b(3, nextSeat);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, seat);
        output.a(2, agree);
        output.a(3, nextSeat);
    }

    public LandResultNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.c();
                    break;
                case 16:
                    agree = input.d();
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
