package com.jaldeto.games.doudizhu.activities.buttons.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.jaldeto.games.doudizhu.bubble.GameTable;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientRole;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhv.R;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Single play as the table screen runs it: the person joins two computer players, gets a hand,
 * bids, picks and slides out its first lead by touch, plays hints and passes with the table
 * buttons, and the round settles with a score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SinglePlayerGameTest {

	private static TouchEvent at(int x, int y, boolean moved) {
		TouchEvent event = new TouchEvent();
		event.x = x;
		event.y = y;
		event.moved = moved;
		return event;
	}

	/** A tap on the middle of the hand raises a card and redraws; a second tap lowers it. */
	private static void tapTwice(DoudizhuGameScreen screen, GameTable hand, int x, int y) {
		for (int i = 0; i < 50 && screen.update(); i++) {
			// until a frame with nothing new to draw
		}
		screen.onTouchDown(at(x, y, false));
		screen.onTouchUp(at(x, y, false));
		assertTrue("a tapped card is raised", hand.isGameOver());
		assertTrue("a touch redraws the table", screen.update());
		screen.onTouchDown(at(x, y, false));
		screen.onTouchUp(at(x, y, false));
		assertFalse(hand.isGameOver());
	}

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
		GameTable hand = logic.getTableView();
		int mostCards = 0, bids = 0, plays = 0, passes = 0;
		boolean ledByTouch = false;
		long leadSince = -1;
		String handled = null;
		long deadline = System.currentTimeMillis() + 120000;
		// Rounds are played until one in which the person has led (nearly always the first).
		while (!ledByTouch || logic.getGameState().getPhase() != GamePhase.GAME_END) {
			assertTrue("round did not settle in time, last turn " + handled, System.currentTimeMillis() < deadline);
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
			case DIZHU_NEED_SEND_FIRST_CARDS:
			case NEED_SEND_OUT_CARDS:
				if (!ledByTouch) {
					// The first lead is picked by touch, once a landlord's bottom cards have sunk back.
					if (leadSince == -1) {
						leadSince = System.currentTimeMillis();
					}
					if (System.currentTimeMillis() - leadSince < 2500) {
						continue;
					}
					int x = TableLayout.screenWidth / 2;
					int y = (TableLayout.bottomY + TableLayout.screenHeight) / 2;
					tapTwice(screen, hand, x, y);
					// Slid up out of the hand, the touched card is played.
					int before = me.cardCount;
					screen.onTouchDown(at(x, y, false));
					screen.onTouchMove(at(x, TableLayout.handsTop, true));
					screen.onTouchUp(at(x, TableLayout.handsTop, true));
					while (me.cardCount == before) {
						assertTrue("slid card not played", System.currentTimeMillis() < deadline);
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
						screen.update();
					}
					assertEquals(before - 1, me.cardCount);
					ledByTouch = true;
					plays++;
					break;
				}
				// fall through: later leads play the hint
			case NEED_RESPONSE_CARDS:
				if (me.state == ClientState.NEED_RESPONSE_CARDS && passes == 0) {
					buttons.onButtonClick(ButtonType.BTN_PASS);
					passes++;
					break;
				}
				// The hint passes when nothing beats the play to answer.
				ClientState state = me.state;
				buttons.onButtonClick(ButtonType.BTN_CUE);
				if (hand.isReady()) {
					buttons.onButtonClick(ButtonType.BTN_SEND_CARD);
					plays++;
				} else {
					assertEquals("a lead always has a hint", ClientState.NEED_RESPONSE_CARDS, state);
					passes++;
				}
				break;
			default:
				continue;
			}
			handled = turn;
		}
		int multiple = logic.getSoundPlayer().getScore();
		screen.update();
		screen.draw(view);

		ClientInfo me = logic.getHostInfo().getScoreBoard();
		assertTrue("dealt " + mostCards, mostCards >= 17);
		assertTrue(bids > 0);
		assertTrue(plays + passes > 0);
		// The round's gain or loss, shown on the end-of-round panel, is 4 times the multiple shown on
		// the table (with the spring's), twice that for the landlord; the total is kept.
		assertEquals(4L * multiple * (me.role == ClientRole.DIZHU ? 2 : 1), Math.abs(me.lastActionTime));
		assertEquals(me.coins, prefs.getLong("score", -1));
		game.stop();
	}
}
