/*
 * Global debug switch plus a suffix naming the calling thread's id.
 */
package com.jaldeto.games.debug;

public class DebugConfig {
    public static boolean enabled = false;

    public static String threadSuffix() {
        Thread t = Thread.currentThread();            
        return " thread:" + t.getId();
    }
}
