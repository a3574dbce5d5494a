/*
 * Scales a value in proportion from one width to another; reset does nothing.
 */
package com.jaldeto.games.doudizhu.activities;

public class Scaler {
    public static void reset() {
    }

    public static int scale(int value, int totalWidth, int relativeWidth) {
        // Divides in float before multiplying and truncates: value 100 of width 400 at width 1000
        // gives 250.
        return (int) ((float) value / totalWidth * relativeWidth);
    }
}
