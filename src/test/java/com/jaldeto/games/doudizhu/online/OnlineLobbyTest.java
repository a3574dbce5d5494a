package com.jaldeto.games.doudizhu.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.activities.buttons.DoudizhuGameScreen;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.june.game.uiframework.TouchEvent;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.LanTableTest;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientRole;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Online play from the app's start against the stand-in server on loopback: the lobby logs in
 * and fills, a lost heartbeat reconnects, no network shows a box, and a plaza leads to a round.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLobbyTest {

	private StandInServer server;
	private Context context;
	private StartActivity activity;
	private OnlineGameLogic logic;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
		server.start(0);
		// the server's own seats move at once rather than at a person's pace
		StandInServer.setBotDelay(10);
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("game", Context.MODE_PRIVATE).edit()
				.putString("online_server_host", "127.0.0.1")
				.putInt("online_server_port", server.getPort())
				.putString("player_name", "王五")
				.commit();
		// the pay plugin's update check, started with the controller, goes to a closed loopback port
		context.getSharedPreferences("qin_config", Context.MODE_PRIVATE).edit()
				.putString("update_url", "http://127.0.0.1:9/versionpatch").commit();
	}

	@After
	public void tearDown() throws Exception {
		if (logic != null) {
			logic.disconnectOnline();
		}
		server.stop();
	}

	/** Runs the main looper (and its clock) until the condition holds. */
	private static void runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Start screen, then the online entry of the game choice, as a player taps them. */
	private void openLobby() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		activity.findViewById(R.id.start_game).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		activity.findViewById(R.id.choose_game_online).performClick();
		logic = GameScreenManager.getInstance().onlineController;
	}

	private void enterLobby() throws InterruptedException {
		openLobby();
		OnlineGameState room = logic.getRoom();
		runUntil(() -> room.gameSettings.size() == 3 && room.seatInfos.size() == 3
				&& room.tableData.size() == 1 && room.propConfigs.size() == 2, 8000);
	}

	/** What the table's render view does every frame. */
	private static boolean pump(DoudizhuGameScreen screen) {
		screen.update();
		return true;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the message box shown last (waiting for it to come up). */
	private String boxText() throws InterruptedException {
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_error_text) != null, 3000);
		Dialog box = ShadowDialog.getLatestDialog();
		String text = ((TextView) box.findViewById(R.id.dialog_error_text)).getText().toString();
		box.dismiss();
		return text;
	}

	@Test
	public void loginFillsTheLobby() throws Exception {
		enterLobby();
		OnlineGameState room = logic.getRoom();
		assertEquals("王五", room.userData.nickname);
		assertEquals("王五", text(R.id.online_game_player_nickname));
		assertEquals(5000, room.userData.coins);
		assertEquals("5000", text(R.id.online_game_player_coins));
		assertEquals(3, room.playersByIndex.size());
		assertEquals("0人在线", text(R.id.online_game_plaza_count_0));
		assertEquals(5, room.ranks.size());
		// the login task is done and waits for its award: the lobby's task mark
		assertEquals(1, room.roomConfig.claimable);
		assertEquals(1, room.countActiveSeats());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.online_game_btn_task_mark).getVisibility());
		assertEquals(3, room.getAvailableCount(10101));
		assertEquals(1, room.matchResults.size());

		// a plaza whose lower limit the player misses is refused with a box
		activity.findViewById(R.id.online_game_plaza_2).performClick();
		runUntil(() -> room.roundState != null, 3000);
		assertEquals(3, room.roundState.status);
		assertEquals(context.getString(R.string.online_dispatch_room_lesssr), boxText());
	}

	@Test
	public void aLostHeartbeatOrAResetLinkReconnects() throws Exception {
		enterLobby();
		PlayerData first = logic.getRoom().userData;
		server.answerHeartbeats = false;
		// no answer for more than 10 s: the client drops the link and logs in again 2 s later
		runUntil(() -> server.connectionCount == 2 && logic.getRoom().userData != first, 25000);
		assertNotSame(first, logic.getRoom().userData);
		assertEquals(first.type, logic.getRoom().userData.type);

		// the network resets the link: the client logs in again 2 s later, well before a
		// heartbeat could miss its answer
		server.answerHeartbeats = true;
		PlayerData second = logic.getRoom().userData;
		resetLink();
		runUntil(() -> server.connectionCount == 3 && logic.getRoom().userData != second, 5000);
	}

	/** Resets the server's end of each link, as a failing network does. */
	private void resetLink() throws Exception {
		Field sessions = StandInServer.class.getDeclaredField("sessions");
		sessions.setAccessible(true);
		for (Object session : new ArrayList<>((List<?>) sessions.get(server))) {
			Field socket = session.getClass().getDeclaredField("socket");
			socket.setAccessible(true);
			Socket link = (Socket) socket.get(session);
			link.setSoLinger(true, 0);
			link.close();
		}
	}

	@Test
	public void noNetworkShowsTheBox() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		openLobby();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(context.getString(R.string.online_network_not_available), boxText());
		assertEquals(0, server.connectionCount);
	}

	/** A tap on the table's card recorder button, where the table draws it. */
	private static void tapRecorder(DoudizhuGameScreen screen) {
		TouchEvent tap = new TouchEvent();
		tap.x = TableLayout.screenWidth - TableLayout.margin - 2;
		tap.y = TableLayout.buttonsTop - TableLayout.bigBlueBtnHeight + 2;
		screen.onTouchDown(tap);
		screen.onTouchUp(tap);
	}

	@Test
	public void plazaDealsByItselfAndTwoRoundsArePlayedThroughTheTableButtons() throws Exception {
		enterLobby();
		OnlineGameState room = logic.getRoom();
		activity.findViewById(R.id.online_game_plaza_0).performClick();
		runUntil(() -> GameScreenManager.getInstance().getCurrentState() == ScreenState.GAMING, 5000);
		GameLogic table = logic.gameContext;
		DoudizhuGameScreen screen = GameScreenManager.getInstance().getGameEngine();
		LanTableTest.Person person = new LanTableTest.Person(table, screen);
		for (int round = 1; round <= 2; round++) {
			long coins = room.userData.coins;
			// the first round is dealt once the person is seated, the second after 准备
			runUntil(() -> person.play() || table.getGameState().getPhase() == GamePhase.START_PLAYING, 30000);
			if (round == 1) {
				// the recorder button is drawn while cards are played; a tap uses an owned recorder
				tapRecorder(screen);
				runUntil(() -> person.play() || table.isGameOver(), 5000);
				assertTrue(table.isGameOver());
			}
			runUntil(person::play, 60000);
			ClientInfo me = table.getHostInfo().getScoreBoard();
			// 底 is the plaza's base and 倍 the round's multiple: the settled amount is their
			// product, twice that for the landlord; the banner tells the person's own result
			assertEquals(10, table.getBaseScore());
			assertEquals(10L * table.getSoundPlayer().getScore() * (me.role == ClientRole.DIZHU ? 2 : 1), Math.abs(me.lastActionTime));
			assertEquals(me.lastActionTime > 0 ? ClientState.GAME_END_WIN : ClientState.GAME_END_LOSE, me.state);
			runUntil(() -> room.userData.coins == coins + me.lastActionTime, 3000);
			// the table clears a few seconds after the settlement and offers 准备 again
			runUntil(() -> pump(screen) && table.getGameState().getPhase() != GamePhase.GAME_END, 15000);
		}

		// back to the lobby through the table's exit box: it shows the new coins, and "play one
		// round" can now be claimed
		activity.onBackPressed();
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 3000);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		runUntil(() -> GameScreenManager.getInstance().getCurrentState() == ScreenState.ONLINE_GAME, 3000);
		runUntil(() -> text(R.id.online_game_player_coins).equals("" + room.userData.coins), 3000);
		runUntil(() -> room.seatInfos.get(2).status == 1, 3000);
		// its award brings a card recorder, and the lobby's pack mark shows
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.online_game_btn_pack_mark).getVisibility());
		logic.messageSender.sendTaskRequest(2, true);
		runUntil(() -> activity.findViewById(R.id.online_game_btn_pack_mark).getVisibility() == View.VISIBLE, 3000);
	}
}
