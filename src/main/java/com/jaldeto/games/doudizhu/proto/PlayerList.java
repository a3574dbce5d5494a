package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 玩家列表
 */
public final class PlayerList extends com.a.a.a.e {
    public static final PlayerList[] EMPTY_ARRAY = new PlayerList[0];

    public PlayerInfo[] items;
    private int cachedSize;

    /**
     * items starts as the shared PlayerInfo.EMPTY_ARRAY. readFrom replaces it with a new array and
     * never writes into the shared one.
     */
    public PlayerList() {
        items = PlayerInfo.EMPTY_ARRAY;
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
        for (PlayerInfo item : items) {
            size += com.a.a.a.b.b(1, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        for (PlayerInfo item : items) {
            output.a(1, item);
        }
    }

    public PlayerList readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 times eight plus 2. Parsed players are appended after the
                // existing items, and the array grows by arrayLength.
                case 10: {
                    int arrayLength = com.a.a.a.g.b(input, 10);
                    int i = items.length;
                    PlayerInfo[] newArray = new PlayerInfo[i + arrayLength];
                    System.arraycopy(items, 0, newArray, 0, i);
                    items = newArray;
                    // Every entry but the last is followed by input.a(). The last is left to the
                    // outer loop, which reads the next tag itself.
                    for (; i < items.length - 1; i++) {
                        items[i] = new PlayerInfo();
                        input.a(items[i]);
                        input.a();
                    }
                    items[i] = new PlayerInfo();
                    input.a(items[i]);
                    break;
                }
                default:
                    if (com.a.a.a.g.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
