package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 房间状态
 */
public final class RoomState extends com.a.a.a.e {
    public static final RoomState[] EMPTY_ARRAY = new RoomState[0];

    public int status;
    public CardGroup[] players;
    private int cachedSize;

    public RoomState() {
        status = 0;
        players = CardGroup.EMPTY_ARRAY;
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
        // Each player is counted under field 2, and an empty array adds nothing.
        for (CardGroup item : players) {
            size += com.a.a.a.b.b(2, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, status);
        for (CardGroup item : players) {
            output.a(2, item);
        }
    }

    public RoomState readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.c();
                    break;
                // Tag 18 is field 2 times eight plus 2. New entries are appended after any players
                // already present, so reading twice accumulates entries.
                case 18: {
                    int arrayLength = com.a.a.a.g.b(input, 18);
                    int i = players.length;
                    CardGroup[] newArray = new CardGroup[i + arrayLength];
                    System.arraycopy(players, 0, newArray, 0, i);
                    players = newArray;
                    // input.a(), the same call that fetches each tag, runs between entries. The
                    // last entry skips it, so the outer loop's own call reads the next tag.
                    for (; i < players.length - 1; i++) {
                        players[i] = new CardGroup();
                        input.a(players[i]);
                        input.a();
                    }
                    players[i] = new CardGroup();
                    input.a(players[i]);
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
