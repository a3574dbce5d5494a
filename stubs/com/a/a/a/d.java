/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: the parser's
 * exception (malformed or truncated input).
 */
package com.a.a.a;

import java.io.IOException;

/** Thrown by e.a(msg, bytes) when the bytes are not a valid message. */
public class d extends IOException {

    public d(String message) {
        super(message);
    }
}
