package com.jaldeto.games.doudizhu.proto;

/**
 * 明牌倍数请求
 */
public final class BidRequest extends com.a.a.a.e {
    public int bid;
    private int cachedSize;

    public BidRequest() {
        bid = 0;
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
        size += com.a.a.a.b.b(1, bid);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, bid);
    }

    public BidRequest readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    bid = input.c();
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
