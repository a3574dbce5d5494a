package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 局域网房间广播：hasPlayer 为 false 表示房间关闭，playing 表示正在游戏
 */
public final class RoomEvent extends com.a.a.a.e {
    public int messageId;
    public SimplePlayer host;
    public boolean hasPlayer;
    public String ip;
    public int port;
    public boolean playing;
    public SimplePlayer[] players;
    private int cachedSize;

    public RoomEvent() {
        messageId = 0;
        host = null;
        hasPlayer = false;
        ip = "";
        port = 0;
        playing = false;
        players = SimplePlayer.EMPTY_ARRAY;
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
        if (host != null) {
            size += com.a.a.a.b.b(2, host);
        }
        size += com.a.a.a.b.b(3, hasPlayer);
        size += com.a.a.a.b.b(4, ip);
        size += com.a.a.a.b.b(5, port);
        size += com.a.a.a.b.b(6, playing);
        for (SimplePlayer item : players) {
            size += com.a.a.a.b.b(7, item);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, messageId);
        if (host != null) {
            output.a(2, host);
        }
        output.a(3, hasPlayer);
        output.a(4, ip);
        output.a(5, port);
        output.a(6, playing);
        for (SimplePlayer item : players) {
            output.a(7, item);
        }
    }

    public RoomEvent readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    messageId = input.c();
                    break;
                case 18:
                    if (host == null) {
                        host = new SimplePlayer();
                    }
                    input.a(host);
                    break;
                case 24:
                    hasPlayer = input.d();
                    break;
                case 34:
                    ip = input.e();
                    break;
                case 40:
                    port = input.c();
                    break;
                case 48:
                    playing = input.d();
                    break;
                case 58: {
                    int arrayLength = com.a.a.a.g.b(input, 58);
                    int i = players.length;
                    SimplePlayer[] newArray = new SimplePlayer[i + arrayLength];
                    System.arraycopy(players, 0, newArray, 0, i);
                    players = newArray;
                    for (; i < players.length - 1; i++) {
                        players[i] = new SimplePlayer();
                        input.a(players[i]);
                        input.a();
                    }
                    players[i] = new SimplePlayer();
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
