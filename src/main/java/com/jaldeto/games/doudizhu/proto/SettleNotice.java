package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 结算通知：win 为地主是否获胜
 */
public final class SettleNotice extends com.a.a.a.e {
    public boolean win;
    public boolean spring;
    public TimeRange score;
    public SeatCardInfo firstPlayer;
    public SeatCardInfo secondPlayer;
    private int cachedSize;

    public SettleNotice() {
        win = false;
        spring = false;
        score = null;
        firstPlayer = null;
        secondPlayer = null;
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
        size += com.a.a.a.b.b(1, win);
        size += com.a.a.a.b.b(2, spring);
        if (score != null) {
            size += com.a.a.a.b.b(3, score);
        }
        if (firstPlayer != null) {
            size += com.a.a.a.b.b(4, firstPlayer);
        }
        if (secondPlayer != null) {
            size += com.a.a.a.b.b(5, secondPlayer);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, win);
        output.a(2, spring);
        if (score != null) {
            output.a(3, score);
        }
        if (firstPlayer != null) {
            output.a(4, firstPlayer);
        }
        if (secondPlayer != null) {
            output.a(5, secondPlayer);
        }
    }

    public SettleNotice readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    win = input.d();
                    break;
                case 16:
                    spring = input.d();
                    break;
                case 26:
                    if (score == null) {
                        score = new TimeRange();
                    }
                    input.a(score);
                    break;
                case 34:
                    if (firstPlayer == null) {
                        firstPlayer = new SeatCardInfo();
                    }
                    input.a(firstPlayer);
                    break;
                case 42:
                    if (secondPlayer == null) {
                        secondPlayer = new SeatCardInfo();
                    }
                    input.a(secondPlayer);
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
