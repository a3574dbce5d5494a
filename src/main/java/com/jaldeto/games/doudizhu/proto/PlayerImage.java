package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 局域网玩家头像
 */
public final class PlayerImage extends com.a.a.a.e {
    public int messageId;
    public SimplePlayer simplePlayer;
    public byte[] avatar;
    private int cachedSize;

    public PlayerImage() {
        messageId = 0;
        simplePlayer = null;
        avatar = com.a.a.a.g.l;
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
        size += com.a.a.a.b.b(1, messageId);
        if (simplePlayer != null) {
            size += com.a.a.a.b.b(2, simplePlayer);
        }
        if (!Arrays.equals(avatar, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(3, avatar);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, messageId);
        if (simplePlayer != null) {
            output.a(2, simplePlayer);
        }
        if (!Arrays.equals(avatar, com.a.a.a.g.l)) {
            output.a(3, avatar);
        }
    }

    public PlayerImage readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.c();
                    break;
                case 18:
                    if (simplePlayer == null) {
                        simplePlayer = new SimplePlayer();
                    }
                    input.a(simplePlayer);
                    break;
                case 26:
                    avatar = input.f();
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
