/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

import android.media.MediaPlayer;

/**
 * One prepared music track. play starts it from the beginning, pause and resume hold and go on,
 * stop rewinds; resume does nothing unless the track was paused while playing.
 */
public class MusicTrack {
    private MediaPlayer player;
    private boolean playing;
    private boolean paused;

    MusicTrack(MediaPlayer player) {
        this.player = player;
    }

    public synchronized void play() {
        if (player != null) {
            player.seekTo(0);
            player.start();
            playing = true;
            paused = false;
        }
    }

    public synchronized void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            paused = true;
        }
    }

    public synchronized void resume() {
        if (player != null && paused) {
            player.start();
            playing = true;
            paused = false;
        }
    }

    public synchronized void stop() {
        if (player != null && (playing || paused)) {
            player.pause();
            player.seekTo(0);
        }
        playing = false;
        paused = false;
    }

    public synchronized void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        paused = false;
    }
}
