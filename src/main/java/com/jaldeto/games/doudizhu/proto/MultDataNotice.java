package com.jaldeto.games.doudizhu.proto;

/**
 * 倍数更新通知
 */
public final class MultDataNotice extends com.a.a.a.e {
    public int value;
    public int multiple;
    private int cachedSize;

    public MultDataNotice() {
        value = 0;
        multiple = 0;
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
        size += com.a.a.a.b.b(1, value);
        size += com.a.a.a.b.b(2, multiple);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, value);
        output.a(2, multiple);
    }

    public MultDataNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    value = input.c();
                    break;
                case 16:
                    multiple = input.c();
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
