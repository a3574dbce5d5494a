/*
 * Walks StartActivity from the start screen into the hotspot lobby and then to PERSON_INFO,
 * checking that an edited name survives leaving and re-entering that screen. It then follows the
 * avatar flow. A click starts a content picker for a result, and the test feeds back a picture
 * URI. The activity then starts CropImage on that URI, and the test feeds back an "inline-data"
 * result carrying a bitmap. The avatar must show that bitmap, write it to a file and flag the
 * change in preferences.
 */
package com.jaldeto.games.doudizhu.activities.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.crop.CropImage;
import com.jaldeto.games.doudizhv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** PERSON_INFO from the hotspot lobby: the name is kept, and a cropped picture becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    private StartActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The LAN info dialog was turned off before.
        UserPrefs.getPreferences(activity).edit().putBoolean("choose_multi_info", true).commit();
        idle(500);
        // Closes alerts raised during start-up, such as the copy warning, so clicks reach the
        // activity's own views.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                dialog.dismiss();
            }
        }
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // One second of looper time covers the screen change that each click starts.
        idle(1000);
    }

    @Test
    public void nameIsKeptAndCroppedPictureBecomesTheAvatar() {
        click(R.id.start_game);
        click(R.id.choose_game_multi);
        assertEquals(ScreenState.AP_MULTI_GAME, GameScreenManager.getInstance().getCurrentState());
        click(R.id.ap_game_user_info);
        assertEquals(ScreenState.PERSON_INFO, GameScreenManager.getInstance().getCurrentState());

        EditText name = (EditText) activity.findViewById(R.id.person_info_name_edit);
        // The field starts out holding the stored player name.
        assertEquals(UserPrefs.getPlayerName(activity), name.getText().toString());
        name.setText("小明");
        // Back from PERSON_INFO returns to the lobby; reopening must show the edited text in the
        // same EditText instance read above.
        activity.onBackPressed();
        idle(1000);
        assertEquals(ScreenState.AP_MULTI_GAME, GameScreenManager.getInstance().getCurrentState());
        click(R.id.ap_game_user_info);
        assertEquals("小明", name.getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        click(R.id.person_info_user_icon);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker is started for a result, and its request code is handed back below.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picture/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request carries the picked URI as its data.
        assertEquals(Uri.parse("content://media/picture/1"), crop.intent.getData());

        Bitmap cropped = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // This is the result shape CropImage returns: action "inline-data" and the bitmap under
        // "data".
        activity.onActivityResult(crop.requestCode, Activity.RESULT_OK,
                new Intent("inline-data").putExtra("data", cropped));
        ImageView icon = (ImageView) activity.findViewById(R.id.person_info_user_icon);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        // The shown bitmap must still be usable after it has been saved to the file.
        assertFalse(shown.isRecycled());
        assertTrue(new File(activity.getFilesDir(), "player_image_file").exists());
        assertTrue(UserPrefs.getPreferences(activity).getBoolean("player_image_changed", false));
    }
}
