package com.jaldeto.games.doudizhu.proto;

/**
 * 状态码
 */
public final class StatusCode extends com.a.a.a.e {
    public static final StatusCode[] EMPTY_ARRAY = new StatusCode[0];

    public int code;
    private int cachedSize;

    /**
     * code defaults to 0 and is always counted and written, even when it is 0.
     */
    public StatusCode() {
        code = 0;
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
        size += com.a.a.a.b.b(1, code);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, code);
    }

    public StatusCode readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Tag 8 is field 1. Any other tag goes to com.a.a.a.g.a, and a false result returns
            // with code as read so far.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.c();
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
