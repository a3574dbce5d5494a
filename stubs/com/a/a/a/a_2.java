/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: the input reader,
 * handing on to com.google.protobuf.nano.CodedInputByteBufferNano.
 */
package com.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

/**
 * Reads protobuf fields. The message readers declare no exceptions, so read faults travel as the
 * unchecked ReadError and e.a(msg, bytes) turns them into d.
 */
public final class a_2 {

    /** Unchecked wrapper of a read fault. */
    static final class ReadError extends RuntimeException {
        ReadError(IOException cause) {
            super(cause);
        }
    }

    final CodedInputByteBufferNano in;

    a_2(CodedInputByteBufferNano in) {
        this.in = in;
    }

    /** Reads a tag; 0 at the end of the input. */
    public int a() {
        try {
            return in.readTag();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    public int c() {
        try {
            return in.readInt32();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    public boolean d() {
        try {
            return in.readBool();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    public String e() {
        try {
            return in.readString();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    public byte[] f() {
        try {
            return in.readBytes();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    public long g() {
        try {
            return in.readInt64();
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }

    /** Reads a length-delimited embedded message into msg. */
    public void a(e msg) {
        try {
            int length = in.readRawVarint32();
            int oldLimit = in.pushLimit(length);
            msg.a(this);
            in.checkLastTagWas(0);
            in.popLimit(oldLimit);
        } catch (IOException ex) {
            throw new ReadError(ex);
        }
    }
}
