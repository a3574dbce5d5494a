/*
 * Checks three dialogs shown over a fully started StartActivity: the settings panel writing its
 * switches and speed to the user preferences, the exit dialog's two buttons, and the share
 * dialog's chooser intent. launch() clears alerts raised at start-up so getLatestDialog() returns
 * the dialog under test. idle() gives queued work 300 ms of looper time. The exit-OK test must
 * first reach the GAMING screen, which takes repeated clicks while assets load.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.activities.share.ShareAppListener;
import com.jaldeto.games.doudizhv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The settings, exit and share dialogs, shown over the running app. */
@RunWith(RobolectricTestRunner.class)
public class InGameDialogsTest {
    private StartActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // Only AlertDialog instances are dismissed; they would otherwise sit above the dialogs the
        // tests open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                dialog.dismiss();
            }
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void settingsTogglesAndSpeedPersist() {
        // Idling after enqueue() lets any queued showing run before the latest dialog is read.
        new SettingPanel(activity).enqueue();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SharedPreferences prefs = UserPrefs.getPreferences(activity);

        dialog.findViewById(R.id.effect_check).performClick();
        dialog.findViewById(R.id.music_check).performClick();
        dialog.findViewById(R.id.female_text).performClick();
        // Each default passed to the getter is the opposite of the expected value, so a key that
        // was never written fails the check.
        assertFalse(prefs.getBoolean("cardmusic", true));
        assertFalse(prefs.getBoolean("gamemusic", true));
        assertTrue(prefs.getBoolean("sex", false));

        SeekBar speed = (SeekBar) dialog.findViewById(R.id.game_speed_bar);
        // Read before any change: 3500 is the bar's starting position.
        assertEquals(3500, speed.getProgress());
        // The listener is called directly with fromUser true, as a drag by the user would call it.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 4000, true);
        // The stored speed of 1000 differs from both the progress passed (4000) and the default
        // 1500, so the listener stores a converted value rather than the progress itself.
        assertEquals(1000, prefs.getInt("cardspeed", 1500));
    }

    @Test
    public void exitDialogOkLeavesTheGame() {
        activity.findViewById(R.id.start_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Single player, once the assets have loaded.
        for (int i = 0; i < 100 && GameScreenManager.getInstance().getCurrentState() != ScreenState.GAMING; i++) {
            // Up to 100 passes of 100 ms simulated time; the single-player button is clicked on
            // passes 0, 10 … 90, retrying while the screen is not yet GAMING.
            if (i % 10 == 0) {
                activity.findViewById(R.id.choose_game_single).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(ScreenState.GAMING, GameScreenManager.getInstance().getCurrentState());

        // The exit dialog is built on the shared GameController instance, with null as its second
        // argument.
        new ExitGameDialog(activity, null, GameController.getInstance()).enqueue();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // A full second of looper time lets the screen change finish before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ScreenState.CHOOSE_GAME, GameScreenManager.getInstance().getCurrentState());
    }

    @Test
    public void exitDialogCancelStays() {
        new ExitGameDialog(activity, null, GameController.getInstance()).enqueue();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel only closes the dialog; the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareOffersBluetoothAndOtherWays() {
        new ShareAppListener(activity).onClick(null);
        // There is no idling after onClick, so the share dialog must already be shown when that
        // call returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_share_other).performClick();
        // "Other ways" starts a chooser that wraps an ACTION_SEND intent, which must carry a
        // stream extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }
}
