/*
 * Builds an online-join table around a GameLogic whose client is wired through local connectors,
 * then drives a PlayerLogoLayer by calling update and onTouchDown directly. One test touches the
 * own logo. The other steps the game state through start, end, a stall longer than the ten-second
 * countdown and a new deal, and checks that the last update reports a change.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GameState;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientInfoManager;
import com.jaldeto.games.doudizhu.client.PlayerClient;
import com.jaldeto.games.net.client.GameClient;
import com.jaldeto.games.net.client.LocalClientConnector;
import com.jaldeto.games.net.server.LocalServerConnector;
import com.june.game.uiframework.ScreenMetrics;
import com.june.game.uiframework.TouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Seat logos at an online table: each logo answers touches in its own place, and the end-of-hand
 * countdown ends once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class PlayerLogoLayerTest {

	/**
	 * Kept so the countdown test can reach the GameState behind the layer.
	 */
	private GameLogic logic;

	private PlayerLogoLayer onlineTable() {
		Context context = RuntimeEnvironment.getApplication();
		// this configuration's 1280 x 720 screen, whatever an earlier test left
		ScreenMetrics.getInstance().update(context.getResources().getDisplayMetrics());
		GameController.init();
		GameScreenManager.initialize(context);
		assertTrue(AssetCache.init(context));
		AssetsLoader.load(context);
		logic = new GameLogic(context);
		PlayerClient client = new PlayerClient(new GameClient(new LocalClientConnector(new LocalServerConnector(), "me"),
				GameMode.ONLINE_JOIN_GAME), context.getSharedPreferences("game", Context.MODE_PRIVATE));
		logic.attach(client, GameMode.ONLINE_JOIN_GAME, null);
		ClientInfoManager table = client.getClientInfoManager();
		// Only host and player2 are filled, leaving empty the seat the first test expects to be
		// empty.
		table.host = new ClientInfo();
		table.player2 = new ClientInfo();

		PlayerLogoLayer logos = new PlayerLogoLayer();
		logos.init(logic);
		return logos;
	}

	@Test
	public void ownLogoTakesTheTouchWhileTheLeftSeatIsEmpty() {
		PlayerLogoLayer logos = onlineTable();
		logos.update();
		TouchEvent own = new TouchEvent();
		// The touch lands one pixel inside the top-left corner of the own logo, which sits at the
		// left margin a logo's height above buttonsTop.
		own.x = TableLayout.margin + 1;
		own.y = TableLayout.buttonsTop - TableLayout.dizhuLogoHeight + 1;
		assertTrue(logos.onTouchDown(own));
	}

	/**
	 * A countdown that overran its ten seconds while updates stalled: the next hand still animates
	 * its seats.
	 */
	@Test
	public void theNextHandAnimatesItsSeatsAfterAStalledCountdown() throws Exception {
		PlayerLogoLayer logos = onlineTable();
		GameState state = (GameState) logic.getGameState();
		state.setGameStart();
		logos.update();
		state.endGame();
		logos.update();
		// Sleeping past ten seconds with no update in between reproduces the stall; the following
		// update finds the countdown already overrun.
		Thread.sleep(10100);
		logos.update();

		state.setGameStart();
		logos.update();
		state.dealHand(new byte[] { 0x11, 0x12, 0x13 });
		// update must return true for this new hand, as the sign that its seats are animating.
		assertTrue(logos.update());
	}
}
