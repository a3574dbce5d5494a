package com.jaldeto.games.doudizhu.proto;

/**
 * 手牌分组
 */
public final class CardGroup extends com.a.a.a.e {
    public static final CardGroup[] EMPTY_ARRAY = new CardGroup[0];

    public int type;
    public byte[] cards;
    private int cachedSize;

    /**
     * cards starts as com.a.a.a.g.l. Unlike the byte fields in other messages here, it is always
     * counted and written, even at that default.
     */
    public CardGroup() {
        type = 0;
        cards = com.a.a.a.g.l;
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
        size += com.a.a.a.b.b(1, type);
        size += com.a.a.a.b.b(2, cards);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, type);
        output.a(2, cards);
    }

    public CardGroup readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            // Tag 18 is field 2 times eight plus 2. A repeated cards field replaces the earlier
            // bytes rather than adding to them.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.c();
                    break;
                case 18:
                    cards = input.f();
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
