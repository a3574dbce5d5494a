package com.jaldeto.games.doudizhu.proto;

/**
 * 加入结果：result 1 成功，2 无座位，3 版本不符，4 连接失败
 */
public final class JoinResult extends com.a.a.a.e {
    public int result;
    public int userId;
    private int cachedSize;

    public JoinResult() {
        result = 0;
        userId = 0;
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
        size += com.a.a.a.b.b(1, result);
        size += com.a.a.a.b.b(2, userId);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, result);
        output.a(2, userId);
    }

    public JoinResult readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    result = input.c();
                    break;
                case 16:
                    userId = input.c();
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
