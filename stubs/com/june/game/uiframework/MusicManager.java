/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads music tracks from the assets, each into its own MediaPlayer, and releases them together.
 * Used from one thread.
 */
public class MusicManager {
    private final Context context;
    private final List<MusicTrack> tracks = new ArrayList<MusicTrack>();
    private SoundReadyListener listener;

    public MusicManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSoundReadyListener(SoundReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Loads and prepares the asset at path; the listener hears the new track's id once it is
     * ready. A file that can't be opened gives a track that stays silent.
     */
    public MusicTrack loadTrack(String path) {
        MediaPlayer player = new MediaPlayer();
        int id = tracks.size();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
        } catch (IOException | RuntimeException e) {
            Log.w("MusicManager", "can't load " + path + ": " + e);
            player.release();
            player = null;
        }
        MusicTrack track = new MusicTrack(player);
        tracks.add(track);
        if (player != null && listener != null) {
            listener.onSoundReady(id);
        }
        return track;
    }

    /** Releases every track loaded here. */
    public void release() {
        for (MusicTrack track : tracks) {
            track.release();
        }
        tracks.clear();
    }
}
