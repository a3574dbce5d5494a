/*
 * Starts the game's sound player on a plain Application with Robolectric's fake media player and
 * checks the first player it creates. A create listener collects every MediaPlayer in creation
 * order. waitFor() polls in real time because the set-up is finished only once the initialized
 * flag turns true. The test expects four players, the first looping and playing. playResult(false)
 * must stop and rewind that player, and onAppDestroyed() must bring it to the END state.
 */
package com.jaldeto.games.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.june.game.uiframework.MusicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sound player's music from the assets: welcome loops once started, stops for the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameMusicTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, then asserts once more, so a timeout
        // fails with the condition still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void welcomeMusicLoopsAndStopsForTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The list is synchronized because the create listener may add to it from another thread
        // while waitFor reads it.
        List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<MediaPlayer>());
        // Robolectric plays no sound: every track lasts 2 s and file descriptors are told apart by offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Creation order is what makes index 0 the welcome track.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        GameSoundPlayer sound = new GameSoundPlayer();
        sound.start(new MusicManager(context), context);
        waitFor(() -> sound.initialized && players.size() == 4 && players.get(0).isPlaying());
        MediaPlayer welcome = players.get(0);
        assertTrue(welcome.isLooping());
        // The other three tracks are created but must stay silent.
        for (int i = 1; i < 4; i++) {
            assertFalse(players.get(i).isPlaying());
        }

        sound.playResult(false);
        assertFalse(welcome.isPlaying());
        // Stopping for the result also rewinds the track to position 0.
        assertEquals(0, welcome.getCurrentPosition());

        sound.onAppDestroyed();
        // Release completes asynchronously, so the END state is polled rather than checked at
        // once.
        waitFor(() -> Shadows.shadowOf(welcome).getState() == ShadowMediaPlayer.State.END);
    }
}
