package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 聊天请求
 */
public final class ChatRequest extends com.a.a.a.e {
    public int channel;
    public String text;
    private int cachedSize;

    public ChatRequest() {
        channel = 0;
        text = "";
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
        size += com.a.a.a.b.b(1, channel);
        size += com.a.a.a.b.b(2, text);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, channel);
        output.a(2, text);
    }

    public ChatRequest readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    channel = input.c();
                    break;
                case 18:
                    text = input.e();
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
