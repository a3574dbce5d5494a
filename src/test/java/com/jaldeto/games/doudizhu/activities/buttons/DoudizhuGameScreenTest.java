package com.jaldeto.games.doudizhu.activities.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The table as the menus open it: single play slides the menus away and runs the game screen in
 * the game view; the back key asks to leave, and leaving returns to the choose screen, from where
 * the table opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class DoudizhuGameScreenTest {
	private StartActivity activity;

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void singlePlayOpensTheTableAndBackLeavesToTheChooseScreen() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		idle(500);
		// The copy check warns on this build's package; dismissed, the app runs on.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				dialog.dismiss();
			}
		}
		activity.findViewById(R.id.start_game).performClick();
		idle(1000);
		GameScreenManager manager = GameScreenManager.getInstance();
		View gameView = activity.findViewById(R.id.game_play_view);
		Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);

		for (int round = 0; round < 2; round++) {
			activity.findViewById(R.id.choose_game_single).performClick();
			idle(1500);
			assertEquals(ScreenState.GAMING, manager.getCurrentState());
			assertEquals(View.VISIBLE, gameView.getVisibility());
			assertNotNull(manager.getGameEngine());
			assertSame(manager.getGameEngine(), activity.getGameScreen());
			// The game view updates and draws the table.
			gameView.layout(0, 0, 640, 360);
			gameView.draw(new Canvas(frame));

			activity.onBackPressed();
			idle(200);
			Dialog exit = ShadowDialog.getLatestDialog();
			assertNotNull(exit.findViewById(R.id.btn_ok));
			exit.findViewById(R.id.btn_ok).performClick();
			idle(1500);
			assertEquals(ScreenState.CHOOSE_GAME, manager.getCurrentState());
			assertEquals(View.GONE, gameView.getVisibility());
		}
	}
}
