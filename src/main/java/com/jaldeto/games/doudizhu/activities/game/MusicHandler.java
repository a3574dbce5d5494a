/*
 * Runs GameSoundPlayer's music work on the looper it is given, which GameSoundPlayer.start takes
 * from its own HandlerThread. Track loading, switching, pausing and release therefore happen off
 * the caller's thread, strictly in the order messages are posted.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MusicHandler extends Handler {
    public static final int INIT = 0;
    public static final int PLAY_MUSIC = 1;
    public static final int RESUME_TRACK = 3;
    public static final int PAUSE_TRACK = 4;
    public static final int DESTROY = 5;

    private GameSoundPlayer player;

    public MusicHandler(Looper looper, GameSoundPlayer player) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code calls one player method; unknown codes are ignored.
        switch (msg.what) {
        case INIT:
            player.initMusic();
            break;
        case PLAY_MUSIC:
            player.playMusicForState();
            break;
        case RESUME_TRACK:
            player.resumeTrack();
            break;
        case PAUSE_TRACK:
            player.pauseTrack();
            break;
        // releaseAll quits this handler's thread, so messages posted afterwards are not handled.
        case DESTROY:
            player.releaseAll();
            break;
        default:
            break;
        }
    }
}
