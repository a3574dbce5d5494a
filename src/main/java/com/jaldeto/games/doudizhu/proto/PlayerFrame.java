package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 局域网玩家广播：occupied 为 false 表示玩家离开
 */
public final class PlayerFrame extends com.a.a.a.e {
    public int messageId;
    public boolean occupied;
    public SimplePlayer simplePlayer;
    private int cachedSize;

    public PlayerFrame() {
        messageId = 0;
        occupied = false;
        simplePlayer = null;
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
        size += com.a.a.a.b.b(2, occupied);
        if (simplePlayer != null) {
            size += com.a.a.a.b.b(3, simplePlayer);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, messageId);
        output.a(2, occupied);
        if (simplePlayer != null) {
            output.a(3, simplePlayer);
        }
    }

    public PlayerFrame readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.c();
                    break;
                case 16:
                    occupied = input.d();
                    break;
                case 26:
                    if (simplePlayer == null) {
                        simplePlayer = new SimplePlayer();
                    }
                    input.a(simplePlayer);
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
