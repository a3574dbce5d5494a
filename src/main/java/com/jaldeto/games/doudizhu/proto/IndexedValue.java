package com.jaldeto.games.doudizhu.proto;

/**
 * 索引/键值对
 */
public final class IndexedValue extends com.a.a.a.e {
    public static final IndexedValue[] EMPTY_ARRAY = new IndexedValue[0];

    public int index;
    public int value;
    private int cachedSize;

    /**
     * index defaults to -1 rather than 0. A fresh instance read from input without field 1
     * therefore still reports -1.
     */
    public IndexedValue() {
        index = -1;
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

    /**
     * Both fields are counted unconditionally, matching the writer. The -1 default is sent like
     * any other value.
     */
    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, index);
        size += com.a.a.a.b.b(2, value);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, index);
        output.a(2, value);
    }

    public IndexedValue readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    index = input.c();
                    break;
                case 16:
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
