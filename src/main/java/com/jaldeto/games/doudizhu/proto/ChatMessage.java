package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 聊天消息
 */
public final class ChatMessage extends com.a.a.a.e {
    public static final ChatMessage[] EMPTY_ARRAY = new ChatMessage[0];

    public int kind;
    public String text;
    public int channel;
    private int cachedSize;

    /**
     * text starts empty and, like kind and channel, is always counted and written.
     */
    public ChatMessage() {
        kind = 0;
        text = "";
        channel = 0;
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
        size += com.a.a.a.b.b(1, kind);
        size += com.a.a.a.b.b(2, text);
        size += com.a.a.a.b.b(3, channel);
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, kind);
        output.a(2, text);
        output.a(3, channel);
    }

    public ChatMessage readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Tag 18 is field 2 (text) times eight plus 2. Tags 8 and 24 are the int fields 1 and
            // 3.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    kind = input.c();
                    break;
                case 18:
                    text = input.e();
                    break;
                case 24:
                    channel = input.c();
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
