/*
 * Stand-in for an outside (obfuscated) protobuf runtime that can't be had here: the writer's
 * exception, as declared by every message's write method.
 */
package com.a.a.a;

import java.io.IOException;

/** Thrown when a message does not fit its output buffer. */
public class c extends IOException {

    public c(String message) {
        super(message);
    }
}
