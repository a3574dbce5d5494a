package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 局域网玩家简要信息
 */
public final class SimplePlayer extends com.a.a.a.e {
    public static final SimplePlayer[] EMPTY_ARRAY = new SimplePlayer[0];

    public String playerId;
    public String nickname;
    public boolean connected;
    private int cachedSize;

    public SimplePlayer() {
        playerId = "";
        nickname = "";
        connected = false;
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
        size += com.a.a.a.b.b(1, playerId);
        size += com.a.a.a.b.b(2, nickname);
        size += com.a.a.a.b.b(3, connected);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, playerId);
        output.a(2, nickname);
        output.a(3, connected);
    }

    public SimplePlayer readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    playerId = input.e();
                    break;
                case 18:
                    nickname = input.e();
                    break;
                case 24:
                    connected = input.d();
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
