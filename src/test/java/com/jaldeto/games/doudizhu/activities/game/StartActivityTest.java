/*
 * Exercises StartActivity straight after launch: the copy warning this build raises, sliding
 * between the start and game-choice screens, the back key, and the multiplayer info dialog's check
 * box. launch() builds the activity and idles 500 ms so start-up dialogs are already showing.
 * Tests that need the menus call dismissWarnings() first. Screen changes are checked through view
 * visibility and GameScreenManager's state after a second of looper time.
 */
package com.jaldeto.games.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: the copy warning, the menu screens and the back key. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(500);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The copy check warns on this build's package; each warning, once dismissed, leaves the app running. */
    private void dismissWarnings() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only alerts still showing are dismissed; other dialogs are left in place.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        idle(100);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void copyWarningConfirmedFinishesTheActivity() {
        // Nothing is dismissed in this test, so the latest dialog is the start-up warning.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Confirming the warning ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menusSlideAndBackLeavesFromStart() {
        dismissWarnings();
        assertEquals(View.VISIBLE, visibility(R.id.start_screen));
        assertEquals(View.GONE, visibility(R.id.choose_game_screen));

        activity.findViewById(R.id.start_game).performClick();
        idle(1000);
        // After a second the start screen is gone and the choice screen is shown.
        assertEquals(View.GONE, visibility(R.id.start_screen));
        assertEquals(View.VISIBLE, visibility(R.id.choose_game_screen));
        assertEquals(ScreenState.CHOOSE_GAME, GameScreenManager.getInstance().getCurrentState());

        // Back from the choice screen slides back to the start screen without finishing.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.VISIBLE, visibility(R.id.start_screen));
        assertEquals(View.GONE, visibility(R.id.choose_game_screen));
        assertFalse(activity.isFinishing());

        // Back on the start screen finishes the activity at once, with no idling needed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lanEntryShowsInfoUntilTurnedOff() {
        dismissWarnings();
        activity.findViewById(R.id.start_game).performClick();
        idle(1000);

        activity.findViewById(R.id.choose_game_multi).performClick();
        // Read without idling, so the info dialog must be shown within the click itself.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        View box = info.findViewById(R.id.multi_info_check);
        box.performClick();
        // The default false makes this check fail unless the click wrote true.
        assertTrue(UserPrefs.getPreferences(activity).getBoolean("choose_multi_info", false));
        // The box's background switches to the checked drawable along with the setting.
        assertEquals(R.drawable.check, shadowOf(box.getBackground()).getCreatedFromResId());
        // A second click turns the setting back off.
        box.performClick();
        assertFalse(UserPrefs.getPreferences(activity).getBoolean("choose_multi_info", false));
    }
}
