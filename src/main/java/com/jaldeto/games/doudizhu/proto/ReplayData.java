package com.jaldeto.games.doudizhu.proto;

import java.util.Arrays;

/**
 * 回放数据包装
 */
public final class ReplayData extends com.a.a.a.e {
    public static final ReplayData[] EMPTY_ARRAY = new ReplayData[0];

    public int version;
    public int mode;
    public int flags;
    public byte[] payload;
    public int timeoutSec;
    public byte[] hint;
    public byte[] extra;
    public byte[] note;
    public byte[] signature;
    public int retries;
    public byte[] token;
    public int priority;
    public byte[] checksum;
    private int cachedSize;

    /**
     * Integer fields default to -1 and byte fields to com.a.a.a.g.l. The size and write methods
     * compare against these same values to decide what to skip.
     */
    public ReplayData() {
        version = -1;
        mode = -1;
        flags = -1;
        payload = com.a.a.a.g.l;
        timeoutSec = -1;
        hint = com.a.a.a.g.l;
        extra = com.a.a.a.g.l;
        note = com.a.a.a.g.l;
        signature = com.a.a.a.g.l;
        retries = -1;
        token = com.a.a.a.g.l;
        priority = -1;
        checksum = com.a.a.a.g.l;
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

    /**
     * Fields 1 to 3 are always counted, even at -1. Every later field is counted only when it
     * differs from its constructor default. Keep these conditions identical to the writer's.
     */
    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, version);
        size += com.a.a.a.b.b(2, mode);
        size += com.a.a.a.b.b(3, flags);

        // Arrays.equals compares contents, so a separate array holding the same bytes as
        // com.a.a.a.g.l is skipped as well.
        if (!Arrays.equals(payload, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(5, payload);
        }

        // Setting timeoutSec, retries or priority back to -1 drops that field from the output, so
        // -1 is never sent for these three.
        if (timeoutSec != -1) {
            size += com.a.a.a.b.b(6, timeoutSec);
        }

        if (!Arrays.equals(hint, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(7, hint);
        }

        if (!Arrays.equals(extra, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(8, extra);
        }

        if (!Arrays.equals(note, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(9, note);
        }

        if (!Arrays.equals(signature, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(10, signature);
        }

        if (retries != -1) {
            size += com.a.a.a.b.b(11, retries);
        }

        if (!Arrays.equals(token, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(12, token);
        }

        if (priority != -1) {
            size += com.a.a.a.b.b(13, priority);
        }

        if (!Arrays.equals(checksum, com.a.a.a.g.l)) {
            size += com.a.a.a.b.b(14, checksum);
        }

        cachedSize = size;
        return size;
    }

    /**
     * Must test exactly the conditions in b(). A mismatch makes the counted size differ from the
     * bytes written.
     */
    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, version);
        output.a(2, mode);
        output.a(3, flags);

        if (!Arrays.equals(payload, com.a.a.a.g.l)) {
            output.a(5, payload);
        }

        if (timeoutSec != -1) {
            output.a(6, timeoutSec);
        }

        if (!Arrays.equals(hint, com.a.a.a.g.l)) {
            output.a(7, hint);
        }

        if (!Arrays.equals(extra, com.a.a.a.g.l)) {
            output.a(8, extra);
        }

        if (!Arrays.equals(note, com.a.a.a.g.l)) {
            output.a(9, note);
        }

        if (!Arrays.equals(signature, com.a.a.a.g.l)) {
            output.a(10, signature);
        }

        if (retries != -1) {
            output.a(11, retries);
        }

        if (!Arrays.equals(token, com.a.a.a.g.l)) {
            output.a(12, token);
        }

        if (priority != -1) {
            output.a(13, priority);
        }

        if (!Arrays.equals(checksum, com.a.a.a.g.l)) {
            output.a(14, checksum);
        }
    }

    /**
     * A field seen twice keeps only the last value read.
     */
    public ReplayData readFrom(com.a.a.a.a_2 input) {
        while (true) {
            // Byte fields arrive as field times eight plus 2: payload (field 5) is 42 and checksum
            // (field 14) is 114. Integer fields use field times eight, so timeoutSec is 48.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    version = input.c();
                    break;
                case 16:
                    mode = input.c();
                    break;
                case 24:
                    flags = input.c();
                    break;
                case 42:
                    payload = input.f();
                    break;
                case 48:
                    timeoutSec = input.c();
                    break;
                case 58:
                    hint = input.f();
                    break;
                case 66:
                    extra = input.f();
                    break;
                case 74:
                    note = input.f();
                    break;
                case 82:
                    signature = input.f();
                    break;
                case 88:
                    retries = input.c();
                    break;
                case 98:
                    token = input.f();
                    break;
                case 104:
                    priority = input.c();
                    break;
                case 114:
                    checksum = input.f();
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
