/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: wire-format
 * helpers, handing on to com.google.protobuf.nano.WireFormatNano.
 */
package com.a.a.a;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Wire-format helpers used by the generated readers. */
public final class g {

    /** The shared empty byte array, default of every bytes field. */
    public static final byte[] l = WireFormatNano.EMPTY_BYTES;

    private g() {
    }

    /** Skips an unknown field; false when the tag ends a group. */
    public static boolean a(a_2 input, int tag) {
        try {
            return WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException ex) {
            throw new a_2.ReadError(ex);
        }
    }

    /** Counts consecutive fields with this tag from the current one, without consuming them. */
    public static int b(a_2 input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException ex) {
            throw new a_2.ReadError(ex);
        }
    }
}
