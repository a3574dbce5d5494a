package com.jaldeto.games.doudizhu.proto;

/**
 * 出牌计时通知
 */
public final class ClockNotice extends com.a.a.a.e {
    public int seat;
    public int time;
    private int cachedSize;

    public ClockNotice() {
        seat = 0;
        time = 0;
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
        size += com.a.a.a.b.b(2, time);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, seat);
        output.a(2, time);
    }

    public ClockNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    seat = input.c();
                    break;
                case 16:
                    time = input.c();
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
