/*
 * Stand-in for the mitatec pay SDK ("astep"), which can't be had here: only the members the game
 * calls. Payment through it never goes through.
 */
package com.mitatec.pay;

/**
 * Progress of AppTache.init: an optional plugin update, then the outcome (1 = ready, any other
 * state = not ready, with a message).
 */
public interface IInitListener {
    boolean onUpdateStart();

    boolean onUpdateEnd();

    void onInitFinish(int initState, String msg);
}
