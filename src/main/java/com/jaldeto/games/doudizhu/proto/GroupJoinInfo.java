package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 加入请求：status 为协议版本（1），chairId 为 -1 时任选座位
 */
public final class GroupJoinInfo extends com.a.a.a.e {
    public int status;
    public int chairId;
    public String name;
    public boolean ready;
    public long timestamp;
    public boolean online;
    public String nickname;
    private int cachedSize;

    public GroupJoinInfo() {
        status = 0;
        chairId = 0;
        name = "";
        ready = false;
        timestamp = 0L;
        online = false;
        nickname = "";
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
        size += com.a.a.a.b.b(1, status);
        size += com.a.a.a.b.b(2, chairId);
        size += com.a.a.a.b.b(3, name);
        size += com.a.a.a.b.b(4, ready);
        size += com.a.a.a.b.b(5, timestamp);
        size += com.a.a.a.b.b(6, online);
        size += com.a.a.a.b.b(7, nickname);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, status);
        output.a(2, chairId);
        output.a(3, name);
        output.a(4, ready);
        output.a(5, timestamp);
        output.a(6, online);
        output.a(7, nickname);
    }

    public GroupJoinInfo readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.c();
                    break;
                case 16:
                    chairId = input.c();
                    break;
                case 26:
                    name = input.e();
                    break;
                case 32:
                    ready = input.d();
                    break;
                case 40:
                    timestamp = input.g();
                    break;
                case 48:
                    online = input.d();
                    break;
                case 58:
                    nickname = input.e();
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
