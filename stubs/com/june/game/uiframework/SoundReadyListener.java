/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

/** Told when a track of a MusicManager has loaded and can play. */
public interface SoundReadyListener {
    void onSoundReady(int sid);
}
