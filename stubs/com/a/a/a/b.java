/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: the output writer,
 * handing on to com.google.protobuf.nano.CodedOutputByteBufferNano.
 */
package com.a.a.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/**
 * Writes protobuf fields. The static b(field, value) methods give the size of tag plus value.
 */
public final class b {

    final CodedOutputByteBufferNano out;

    b(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    public static int b(int field, int v) {
        return CodedOutputByteBufferNano.computeInt32Size(field, v);
    }

    public static int b(int field, long v) {
        return CodedOutputByteBufferNano.computeInt64Size(field, v);
    }

    public static int b(int field, boolean v) {
        return CodedOutputByteBufferNano.computeBoolSize(field, v);
    }

    public static int b(int field, String v) {
        return CodedOutputByteBufferNano.computeStringSize(field, v);
    }

    public static int b(int field, byte[] v) {
        return CodedOutputByteBufferNano.computeBytesSize(field, v);
    }

    /** Size of an embedded message; computes and caches its size. */
    public static int b(int field, e v) {
        int size = v.b();
        return CodedOutputByteBufferNano.computeTagSize(field)
                + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    public void a(int field, int v) throws c {
        try {
            out.writeInt32(field, v);
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }

    public void a(int field, long v) throws c {
        try {
            out.writeInt64(field, v);
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }

    public void a(int field, boolean v) throws c {
        try {
            out.writeBool(field, v);
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }

    public void a(int field, String v) throws c {
        try {
            out.writeString(field, v);
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }

    public void a(int field, byte[] v) throws c {
        try {
            out.writeBytes(field, v);
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }

    /** Writes an embedded message with its cached size (wire type 2). */
    public void a(int field, e v) throws c {
        try {
            out.writeTag(field, 2);
            out.writeRawVarint32(v.a());
            v.a(this);
        } catch (c ex) {
            throw ex;
        } catch (IOException ex) {
            throw new c(ex.getMessage());
        }
    }
}
