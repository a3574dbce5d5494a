/*
 * Drives the online lobby's windows through StartActivity against a StandInServer on a free
 * loopback port. The @Before method starts the server, writes its address into the "game"
 * preferences, clicks from the start screen into the online lobby and waits for the first server
 * data. Each test then opens one window by clicking, waits until the socket thread's replies reach
 * the views, and checks views and room state together. The main looper stays paused and is moved
 * forward by idle, so clicks and server replies take effect only inside idle and waitFor.
 */
package com.jaldeto.games.doudizhu.online.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.pay.alipay.LoadingDialog;
import com.jaldeto.games.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The online lobby's windows against the stand-in server on loopback: the user window shows the
 * server's player data and a nickname change round-trips; buying from the shop ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineWindowsTest {
    private StandInServer server;
    private StartActivity activity;
    /**
     * The online controller held by the GameScreenManager singleton, taken once the lobby is
     * showing; the tests read room and seat state from it.
     */
    private OnlineGameLogic logic;

    /**
     * Preferences are written with commit() before the activity is built, so the game reads the
     * loopback address at its first connect. Port 0 lets the OS pick a free port, which getPort
     * then reports. The alert dialogs still showing after start-up are dismissed before the first
     * click. The lobby counts as ready only when the server has sent user data and at least one
     * round-history entry.
     */
    @Before
    public void enterLobby() throws Exception {
        server = new StandInServer();
        server.start(0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("game", Context.MODE_PRIVATE).edit()
                .putString("online_server_host", "127.0.0.1")
                .putInt("online_server_port", server.getPort()).commit();
        // The pay plugin's update check goes to a closed loopback port.
        context.getSharedPreferences("qin_config", Context.MODE_PRIVATE).edit()
                .putString("update_url", "http://127.0.0.1:1/versionpatch").commit();

        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        activity.findViewById(R.id.start_game).performClick();
        idle(1000);
        activity.findViewById(R.id.choose_game_online).performClick();
        idle(1000);
        logic = GameScreenManager.getInstance().onlineController;
        final OnlineGameState room = logic.getRoom();
        waitFor(() -> room.userData != null && room.roundHistory.size() > 0);
    }

    /**
     * Disconnects the client before stopping the server, so the next test starts with a fresh
     * server and a fresh connection.
     */
    @After
    public void stopServer() throws Exception {
        logic.disconnectOnline();
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due,
     * including delayed posts.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the socket thread and the main thread run until the condition holds. */
    private void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            idle(50);
        }
        assertTrue(condition.met());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userWindowShowsTheServersDataAndANicknameChangeRoundTrips() throws Exception {
        activity.findViewById(R.id.online_game_player_face).performClick();
        idle(500);
        // The window is reached as the root view of one of its fields, so the field lookups below
        // search the whole window.
        final View window = activity.findViewById(R.id.online_user_numid).getRootView();
        final PlayerData user = logic.getRoom().userData;
        // The ID line shows the player's type field after "ID:". For example, type 12345 must read
        // "ID:12345".
        assertEquals("ID:" + user.type, text(window, R.id.online_user_numid));
        assertEquals(user.nickname, text(window, R.id.online_user_nickname));
        assertEquals(OnlineGameState.getGenderName(user.gender), text(window, R.id.online_user_sex));
        assertEquals("" + user.coins, text(window, R.id.online_user_coins));
        assertTrue(text(window, R.id.online_user_level_desc).startsWith("Lv."));

        activity.findViewById(R.id.online_user_nickname_change).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("地主新人");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The new name appears only after the request has gone to the server and its reply has
        // been applied, so this waits instead of idling once.
        waitFor(() -> "地主新人".equals(text(window, R.id.online_user_nickname)));
        assertEquals("地主新人", logic.getRoom().userData.nickname);

        // an empty name is refused with a box, and the name stays
        activity.findViewById(R.id.online_user_nickname_change).performClick();
        idle(100);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_nickname)).setText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The error box is recognised by its dialog_error_text view, which sets it apart from the
        // nickname dialog that came before it.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_error_text) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_error_text).contains("昵称"));
        assertEquals("地主新人", logic.getRoom().userData.nickname);
    }

    @Test
    public void aFinishedTasksAwardIsClaimedOnce() throws Exception {
        // Coins are read before the claim so the award can be seen as an increase.
        final long coins = logic.getRoom().userData.coins;
        activity.findViewById(R.id.online_game_btn_task).performClick();
        idle(500);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.online_task_list_view);
        // finished tasks come first, with their claim button showing
        View gain = rows.getChildAt(0).findViewById(R.id.online_task_gain);
        assertEquals(View.VISIBLE, gain.getVisibility());
        // The row's tag holds its TaskItemHolder, which gives the task id used as the key into
        // seatInfos below.
        final int taskId = ((TaskItemHolder) gain.getTag()).taskState.taskId;

        gain.performClick();
        // Waits on the room state the server reply updates. The status value 2 is the one the test
        // expects after a claim.
        waitFor(() -> logic.getRoom().seatInfos.get(taskId).status == 2);
        assertTrue(logic.getRoom().userData.coins > coins);
        // Gives the list time to refresh. The assertions that follow expect the claimed task in
        // the last row, marked done, with its claim button hidden.
        idle(3000);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.online_task_done).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.online_task_gain).getVisibility());
    }

    @Test
    public void usingAPropFromThePackConsumesOne() throws Exception {
        activity.findViewById(R.id.online_game_btn_pack).performClick();
        idle(500);
        final GridView grid = (GridView) activity.findViewById(R.id.online_pack_grid_view);
        // cells are sorted by prop id; the second is the day card, which has a use button
        View cell = grid.getChildAt(1);
        PackItemHolder holder = (PackItemHolder) cell.getTag();
        // The count is read before use. For example, a count of 3 must show as "x2" once the
        // server confirms.
        final int count = holder.packItem.count;
        cell.performClick();
        // Clicking a cell fills the detail panel with that prop's model name, which shows that the
        // cell was selected.
        assertEquals(holder.packModel.name, text(activity.getWindow().getDecorView(), R.id.online_pack_more_name));
        View use = activity.findViewById(R.id.online_pack_more_using);
        assertEquals(View.VISIBLE, use.getVisibility());

        use.performClick();
        // The child at index 1 is looked up again on each poll, because the grid may rebind its
        // cells when the pack updates.
        waitFor(() -> ("x" + (count - 1)).equals(text(grid.getChildAt(1), R.id.online_pack_prop_count)));
    }

    @Test
    public void backClosesAnOpenWindowBeforeLeavingTheLobby() throws Exception {
        activity.findViewById(R.id.online_game_btn_mail).performClick();
        idle(500);
        // The mail window is taken as the list view's grandparent, whose visibility the back key
        // changes.
        View window = (View) activity.findViewById(R.id.online_mail_list_view).getParent().getParent();
        assertEquals(View.VISIBLE, window.getVisibility());
        // the server's public notice and private letter
        ListView mails = (ListView) activity.findViewById(R.id.online_mail_list_view);
        waitFor(() -> mails.getAdapter() != null && mails.getAdapter().getCount() == 2);
        int boxes = 0;
        for (int i = 0; i < 2; i++) {
            // The message types are ORed so that two mails must cover both bits between them. For
            // example, types 1 and 2 give 3, while two mails of type 1 give only 1 and fail.
            boxes |= ((MailItemHolder) mails.getAdapter().getItem(i)).mailModel.msgType;
        }
        assertEquals(3, boxes);

        // The first back only hides the open window and leaves the screen at ONLINE_GAME. The
        // second back leaves the lobby for CHOOSE_GAME.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.INVISIBLE, window.getVisibility());
        assertEquals(ScreenState.ONLINE_GAME, GameScreenManager.getInstance().getCurrentState());

        activity.onBackPressed();
        idle(1000);
        assertEquals(ScreenState.CHOOSE_GAME, GameScreenManager.getInstance().getCurrentState());
    }

    @Test
    public void settingsTogglesPersist() throws Exception {
        activity.findViewById(R.id.online_game_btn_setting).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.effect_check).performClick();
        dialog.findViewById(R.id.music_check).performClick();
        // The defaults passed are true, so reading false shows that each click stored a value.
        // This relies on both toggles starting on.
        SharedPreferences prefs = activity.getSharedPreferences("game", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("cardmusic", true));
        assertFalse(prefs.getBoolean("gamemusic", true));
    }

    @Test
    public void buyingFromTheShopEndsUnpaidAndGrantsNothing() throws Exception {
        final long coins = logic.getRoom().userData.coins;
        activity.findViewById(R.id.online_game_btn_shop).performClick();
        idle(500);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.online_shop_list_view);
        assertTrue(rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        RespStoreList item = ((ShopWindowRef) row.getTag()).shopItem;
        // The storeType field is shown as yuan with two digits of fen. For example, 1234 must read
        // "￥12.34" and 600 must read "￥6.00".
        assertEquals(String.format("￥%d.%02d", item.storeType / 100, item.storeType % 100),
                text(row, R.id.online_shop_prop_cost));

        row.performClick();
        LoadingDialog loading = null;
        // Keeps the last LoadingDialog among all shown dialogs, since the latest dialog may be a
        // different one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog) {
                loading = (LoadingDialog) dialog;
            }
        }
        assertNotNull(loading);
        // Clicking a row records that item's pageIndex as the seat's storeId before any payment
        // result.
        assertEquals(item.pageIndex, logic.getSeatInfo().storeId);
        idle(500);

        // Within 500 ms of looper time the order has ended: the loading dialog is gone and an
        // error box reporting failure is on top.
        assertFalse(loading.isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertTrue(text(box.getWindow().getDecorView(), R.id.dialog_error_text).contains("未成功"));
        box.dismiss();

        // the lobby's quick-buy ("+") offers one item, and its order ends the same way
        activity.findViewById(R.id.online_game_button_addcoin).performClick();
        idle(100);
        Dialog quickBuy = ShadowDialog.getLatestDialog();
        assertNotNull(quickBuy.findViewById(R.id.online_dialog_quick_buy));
        quickBuy.findViewById(R.id.online_shop_buy_click).performClick();
        // The quick-buy's button records store id 2 on the seat info.
        assertEquals(2, logic.getSeatInfo().storeId);
        idle(500);
        assertFalse(quickBuy.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
        box = ShadowDialog.getLatestDialog();
        assertTrue(text(box.getWindow().getDecorView(), R.id.dialog_error_text).contains("未成功"));
        // The real-time sleep and the extra idle let any late server message arrive and be
        // applied, so equal coins show that nothing was granted.
        Thread.sleep(200);
        idle(200);
        assertEquals(coins, logic.getRoom().userData.coins);
    }
}
