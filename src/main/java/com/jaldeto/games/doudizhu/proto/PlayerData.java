package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 局域网聊天
 */
public final class PlayerData extends com.a.a.a.e {
    public int messageId;
    public SimplePlayer player;
    public String text;
    public int predefinedIndex;
    private int cachedSize;

    public PlayerData() {
        messageId = 0;
        player = null;
        text = "";
        predefinedIndex = 0;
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
        if (player != null) {
            size += com.a.a.a.b.b(2, player);
        }
        size += com.a.a.a.b.b(3, text);
        size += com.a.a.a.b.b(4, predefinedIndex);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, messageId);
        if (player != null) {
            output.a(2, player);
        }
        output.a(3, text);
        output.a(4, predefinedIndex);
    }

    public PlayerData readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.c();
                    break;
                case 18:
                    if (player == null) {
                        player = new SimplePlayer();
                    }
                    input.a(player);
                    break;
                case 26:
                    text = input.e();
                    break;
                case 32:
                    predefinedIndex = input.c();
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
