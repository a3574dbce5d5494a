package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 玩家信息
 */
public final class PlayerInfo extends com.a.a.a.e {
    public static final PlayerInfo[] EMPTY_ARRAY = new PlayerInfo[0];

    public int id;
    public int level;
    public String name;
    public boolean ready;
    public long timestamp;
    public boolean online;
    public String nickname;
    public byte[] avatar;
    private int cachedSize;

    /**
     * Only avatar is skipped when it equals its constructor default. The rest, including both
     * strings, are always counted and written.
     */
    public PlayerInfo() {
        id = 0;
        level = 0;
        name = "";
        ready = false;
        timestamp = 0L;
        online = false;
        nickname = "";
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
        size += com.a.a.a.b.b(1, id);
        size += com.a.a.a.b.b(2, level);
        size += com.a.a.a.b.b(3, name);
        size += com.a.a.a.b.b(4, ready);
        size += com.a.a.a.b.b(5, timestamp);
        size += com.a.a.a.b.b(6, online);
        size += com.a.a.a.b.b(7, nickname);
        // Contents are compared, so any array equal to com.a.a.a.g.l is omitted. Keep this test
        // identical in the writer.
        if (!Arrays.equals(avatar, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(8, avatar);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, id);
        output.a(2, level);
        output.a(3, name);
        output.a(4, ready);
        output.a(5, timestamp);
        output.a(6, online);
        output.a(7, nickname);
        if (!Arrays.equals(avatar, com.a.a.a.g.l)) {
            output.a(8, avatar);
        }
    }

    public PlayerInfo readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            // Tags 26, 58 and 66 are fields 3, 7 and 8 times eight plus 2. timestamp (tag 40,
            // field 5) is the only long field and is read with input.g() rather than input.c().
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    id = input.c();
                    break;
                case 16:
                    level = input.c();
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
                case 66:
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
