package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 局域网广播消息：type 1 玩家，2 头像，3 房间，4 聊天
 */
public final class BroadcastMessage extends com.a.a.a.e {
    public int type;
    public PlayerFrame playerFrame;
    public PlayerImage playerImage;
    public RoomEvent roomEvent;
    public PlayerData playerData;
    private int cachedSize;

    public BroadcastMessage() {
        type = 0;
        playerFrame = null;
        playerImage = null;
        roomEvent = null;
        playerData = null;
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
        size += com.a.a.a.b.b(1, type);
        if (playerFrame != null) {
            size += com.a.a.a.b.b(2, playerFrame);
        }
        if (playerImage != null) {
            size += com.a.a.a.b.b(3, playerImage);
        }
        if (roomEvent != null) {
            size += com.a.a.a.b.b(4, roomEvent);
        }
        if (playerData != null) {
            size += com.a.a.a.b.b(5, playerData);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, type);
        if (playerFrame != null) {
            output.a(2, playerFrame);
        }
        if (playerImage != null) {
            output.a(3, playerImage);
        }
        if (roomEvent != null) {
            output.a(4, roomEvent);
        }
        if (playerData != null) {
            output.a(5, playerData);
        }
    }

    public BroadcastMessage readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.c();
                    break;
                case 18:
                    if (playerFrame == null) {
                        playerFrame = new PlayerFrame();
                    }
                    input.a(playerFrame);
                    break;
                case 26:
                    if (playerImage == null) {
                        playerImage = new PlayerImage();
                    }
                    input.a(playerImage);
                    break;
                case 34:
                    if (roomEvent == null) {
                        roomEvent = new RoomEvent();
                    }
                    input.a(roomEvent);
                    break;
                case 42:
                    if (playerData == null) {
                        playerData = new PlayerData();
                    }
                    input.a(playerData);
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
