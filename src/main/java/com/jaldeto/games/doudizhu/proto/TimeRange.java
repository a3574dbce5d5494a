package com.jaldeto.games.doudizhu.proto;

/**
 * 时间范围
 */
public final class TimeRange extends com.a.a.a.e {
    public static final TimeRange[] EMPTY_ARRAY = new TimeRange[0];

    public int start;
    public int end;
    public int duration;
    public long elapsedMs;
    private int cachedSize;

    /**
     * Nothing in this class relates duration to start and end. Each of the three is set and sent
     * on its own.
     */
    public TimeRange() {
        start = 0;
        end = 0;
        duration = 0;
        elapsedMs = 0L;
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
     * All four fields are counted every time. elapsedMs is the only long and goes through the long
     * overload of com.a.a.a.b.b.
     */
    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, start);
        size += com.a.a.a.b.b(2, end);
        size += com.a.a.a.b.b(3, duration);
        size += com.a.a.a.b.b(4, elapsedMs);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, start);
        output.a(2, end);
        output.a(3, duration);
        output.a(4, elapsedMs);
    }

    public TimeRange readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    start = input.c();
                    break;
                case 16:
                    end = input.c();
                    break;
                case 24:
                    duration = input.c();
                    break;
                // Tag 32 is field 4. elapsedMs is read with input.g(), unlike the int fields,
                // which use input.c().
                case 32:
                    elapsedMs = input.g();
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
