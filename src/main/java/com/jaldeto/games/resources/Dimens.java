/*
 * Holds one int resource id, dpi, assigned once in a static initializer.
 */
package com.jaldeto.games.resources;

public final class Dimens {
    public static final int dpi;

    static {
        dpi = 2131361794;
    }
}
