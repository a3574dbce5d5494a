package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.b.button.AssetsLoader;
import com.jaldeto.games.doudizhu.activities.buttons.DoudizhuGameScreen;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.bubble.ButtonHandler;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhv.R;
import com.june.game.uiframework.UiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Single play as the table screen runs it: the person joins two computer players, gets a hand,
 * bids, plays and passes with the table buttons, and the round settles with a score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SinglePlayerGameTest {

	@Test
	public void personBidsPlaysAndPassesUntilTheRoundSettles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		// Quick computer players; the first-use hints are marked as seen (they need the activity).
		prefs.edit().putInt("cardspeed", 1).putInt("hint_slide_card", 2).putInt("hint_setting", 2).commit();
		GameController.init();
		GameScreenManager.initialize(context);
		assertTrue(AssetCache.init(context));
		AssetsLoader.load(context);
		// The table background, as the game screen manager provides it.
		AssetCache.backgroundDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.background);
		AssetCache.addBackground();
		GameLogic logic = new GameLogic(context);
		DoudizhuGameScreen screen = new DoudizhuGameScreen(context, null, logic);
		SinglePlayerGame game = new SinglePlayerGame(context, logic);
		game.start();
		screen.enter();
		screen.resume();

		UiView view = new UiView(new Canvas(Bitmap.createBitmap(TableLayout.screenWidth,
				TableLayout.screenHeight, Bitmap.Config.ARGB_8888)));
		ButtonHandler buttons = logic.getButtonListener();
		int mostCards = 0, bids = 0, plays = 0, passes = 0;
		String handled = null;
		long deadline = System.currentTimeMillis() + 90000;
		while (logic.getGameState().getPhase() != GamePhase.GAME_END) {
			assertTrue("round did not settle in time", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(2);
			if (screen.update()) {
				screen.draw(view);
			}
			ClientInfo me = logic.getHostInfo().getScoreBoard();
			if (me == null || me.state == null) {
				continue;
			}
			mostCards = Math.max(mostCards, me.cardCount);
			// A turn is told apart from the last one by the state, the hand and the play to beat.
			String turn = me.state + "/" + me.cardCount + "/"
					+ System.identityHashCode(logic.getGameState().getPlayedCards());
			if (turn.equals(handled)) {
				continue;
			}
			switch (me.state) {
			case BEFORE_READY:
				buttons.onButtonClick(ButtonType.BTN_READY);
				break;
			case NEED_JIAO_SCORE:
				buttons.onButtonClick(ButtonType.BTN_JDZ);
				bids++;
				break;
			case NEED_LAND_SCORE:
				buttons.onButtonClick(ButtonType.BTN_BQ);
				bids++;
				break;
			case NEED_RESPONSE_CARDS:
				if (passes == 0) {
					buttons.onButtonClick(ButtonType.BTN_PASS);
					passes++;
					break;
				}
				// fall through: later answers play the hint, which passes when nothing beats
			case NEED_SEND_OUT_CARDS:
			case DIZHU_NEED_SEND_FIRST_CARDS:
				buttons.onButtonClick(ButtonType.BTN_CUE);
				if (logic.getTableView().isReady()) {
					buttons.onButtonClick(ButtonType.BTN_SEND_CARD);
					plays++;
				} else {
					passes++;
				}
				break;
			default:
				continue;
			}
			handled = turn;
		}
		screen.update();
		screen.draw(view);

		ClientInfo me = logic.getHostInfo().getScoreBoard();
		assertTrue("dealt " + mostCards, mostCards >= 17);
		assertTrue(bids > 0);
		assertTrue(plays + passes > 0);
		assertNotEquals(1000, me.coins);
		assertEquals(me.coins, prefs.getLong("score", -1));
		game.stop();
	}
}
