package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 局域网加入请求，带头像
 */
public final class WifiJoinInfo extends com.a.a.a.e {
    public GroupJoinInfo joinInfo;
    public byte[] data;
    private int cachedSize;

    public WifiJoinInfo() {
        joinInfo = null;
        data = com.a.a.a.g.l;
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
        if (joinInfo != null) {
            size += com.a.a.a.b.b(1, joinInfo);
        }
        if (!Arrays.equals(data, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(2, data);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        if (joinInfo != null) {
            output.a(1, joinInfo);
        }
        if (!Arrays.equals(data, com.a.a.a.g.l)) {
            output.a(2, data);
        }
    }

    public WifiJoinInfo readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (joinInfo == null) {
                        joinInfo = new GroupJoinInfo();
                    }
                    input.a(joinInfo);
                    break;
                case 18:
                    data = input.f();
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
