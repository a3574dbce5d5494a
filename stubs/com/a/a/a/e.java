/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: the message base
 * class of com.a.a.a, handing on to com.google.protobuf.nano (protobuf-javanano 3.1.0).
 */
package com.a.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/**
 * Base of every message: a() cached size, b() size computed and cached, a(a_2) read, a(b) write.
 */
public abstract class e {

    public abstract int a();

    public abstract int b();

    public abstract e a(a_2 input);

    public abstract void a(b output) throws IOException;

    /** Serializes the whole message. */
    public static byte[] a(e msg) {
        byte[] data = new byte[msg.b()];
        try {
            b output = new b(CodedOutputByteBufferNano.newInstance(data));
            msg.a(output);
            output.out.checkNoSpaceLeft();
        } catch (IOException ex) {
            throw new IllegalStateException("Serializing to a byte array threw an IOException", ex);
        }
        return data;
    }

    /** Merges data into msg and returns msg. */
    public static <T extends e> T a(T msg, byte[] data) throws d {
        a_2 input = new a_2(CodedInputByteBufferNano.newInstance(data));
        try {
            msg.a(input);
            input.in.checkLastTagWas(0);
        } catch (a_2.ReadError ex) {
            throw new d(ex.getCause().getMessage());
        } catch (IOException ex) {
            throw new d(ex.getMessage());
        }
        return msg;
    }
}
