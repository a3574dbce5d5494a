package com.jaldeto.games.doudizhu.proto;

/**
 * 倍率
 */
public final class Multiplier extends com.a.a.a.e {
    public static final Multiplier[] EMPTY_ARRAY = new Multiplier[0];

    public int base;
    public int multiplier;
    private int cachedSize;

    /**
     * multiplier defaults to 1 and base to 0. Reading a message without field 2 into a fresh
     * instance leaves multiplier at 1.
     */
    public Multiplier() {
        base = 0;
        multiplier = 1;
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

    /**
     * Both fields are written even at their defaults, so the receiver gets multiplier 1
     * explicitly.
     */
    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, base);
        size += com.a.a.a.b.b(2, multiplier);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, base);
        output.a(2, multiplier);
    }

    public Multiplier readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    base = input.c();
                    break;
                case 16:
                    multiplier = input.c();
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
