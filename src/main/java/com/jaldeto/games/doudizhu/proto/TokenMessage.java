package com.jaldeto.games.doudizhu.proto;

/**
 * 令牌消息
 */
public final class TokenMessage extends com.a.a.a.e {
    public static final TokenMessage[] EMPTY_ARRAY = new TokenMessage[0];

    public int value;
    private int cachedSize;

    /**
     * value defaults to 0 and is always counted and written, so even 0 appears in the output.
     */
    public TokenMessage() {
        value = 0;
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
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, value);
    }

    public TokenMessage readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Tag 8 carries field 1, and a second occurrence overwrites the first. An unlisted tag
            // that com.a.a.a.g.a rejects ends the read.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    value = input.c();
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
