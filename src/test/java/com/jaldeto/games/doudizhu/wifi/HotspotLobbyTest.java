/*
 * Runs the hotspot lobby on Robolectric's Wi-Fi and connectivity shadows. Scan results are set on
 * the shadow WifiManager and announced with a SCAN_RESULTS_AVAILABLE_ACTION broadcast, after which
 * the lobby lists only the SSIDs it accepts. The join test hosts a table in the same process
 * through ApMultiGame, fakes the Wi-Fi connection so the joiner finds it, and plays a round with
 * the helpers from LanLobbyTest and LanTableTest. The second test covers creating a hotspot where
 * the device gives no success.
 */
package com.jaldeto.games.doudizhu.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.buttons.DoudizhuGameScreen;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.ApMultiGame;
import com.jaldeto.games.doudizhu.activities.buttons.sessions.LanTableTest;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.multiplayer.LanLobbyTest;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.wifi.WifiApController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/**
 * The hotspot lobby as the app opens it off Wi-Fi, on Robolectric's WifiManager: which scanned
 * networks are listed, joining one and playing at the table its owner hosts on the gateway
 * (loopback) port 15673, and what creating a hotspot does on a device that can't.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotLobbyTest {

	@Test
	public void onlyGameHotspotsAreListedAndAJoinedOnesTableIsPlayedToTheSettlement() throws Exception {
		StartActivity activity = LanLobbyTest.openLobby(false);
		assertEquals(ScreenState.AP_MULTI_GAME, GameScreenManager.getInstance().getCurrentState());
		ApGameController controller = GameScreenManager.getInstance().apGame;
		WifiManager wifi = controller.wifiManager;
		// Each of the two game hotspots has SSID_PREFIX, a device name and a trailing part, each
		// set off by an underscore.
		String own = WifiApController.SSID_PREFIX + "_Pixel 7_1a2b3c4d";
		String other = WifiApController.SSID_PREFIX + "_Nexus_99aa00bb";
		shadowOf(wifi).setScanResults(Arrays.asList(scanResult(own, "02:00:00:00:00:01"),
				scanResult("HomeRouter", "02:00:00:00:00:02"), scanResult("Other_game_ab12", "02:00:00:00:00:03"),
				scanResult(other, "02:00:00:00:00:04")));
		scanFinished(activity);
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.ap_game_server_list);
		// Of the four scan results, only the two SSIDs that start with SSID_PREFIX are listed.
		// "HomeRouter" and "Other_game_ab12" are left out.
		assertEquals(2, list.getChildCount());
		shadowOf(wifi).setScanResults(Arrays.asList(scanResult(own, "02:00:00:00:00:01"),
				scanResult("HomeRouter", "02:00:00:00:00:02")));
		scanFinished(activity);
		// A new scan rebuilds the list, so the hotspot that has gone is removed instead of kept.
		assertEquals(1, list.getChildCount());
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.ap_game_server_name);
		// The row shows only the device-name part. For example, SSID_PREFIX + "_Pixel 7_1a2b3c4d"
		// is listed as "Pixel 7".
		assertEquals("Pixel 7", name.getText().toString());

		// The hotspot's owner, another device, hosts its table with a computer player.
		GameLogic hostTable = new GameLogic(activity);
		ApMultiGame host = new ApMultiGame(activity, hostTable, new ApGameController(activity, hostTable));
		host.start();
		// The host table must be running before the join, because the joiner looks for it as soon
		// as the connection is faked below.
		host.onReady();

		// Joining adds the open network; once the device is on it, the table at the gateway
		// (127.0.0.1 from DhcpInfo) on port 15673 takes the player.
		list.getChildAt(0).findViewById(R.id.ap_game_server_join).performClick();
		LanLobbyTest.waitFor(() -> !wifi.getConfiguredNetworks().isEmpty());
		WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
		// Android stores a network's SSID in quotes, so the added network's SSID is the hotspot
		// name wrapped in quotes.
		assertEquals("\"" + own + "\"", added.SSID);
		WifiInfo joined = ShadowWifiInfo.newInstance();
		shadowOf(joined).setSSID(own);
		shadowOf(joined).setBSSID("02:00:00:00:00:01");
		// Setting the connection info and then the CONNECTED network info gives the app a Wi-Fi
		// connection to the joined hotspot, since the shadow does not really connect.
		shadowOf(wifi).setConnectionInfo(joined);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		LanLobbyTest.waitForTable();

		// The stored score defaults to 1000. After the round, the joiner's host-info coins must
		// differ from this value.
		long before = UserPrefs.getPreferences(activity).getLong("score", 1000);
		DoudizhuGameScreen hostScreen = new DoudizhuGameScreen(activity, null, hostTable);
		hostScreen.enter();
		hostScreen.resume();
		LanLobbyTest.playRound(new LanTableTest.Person(controller.settings, GameScreenManager.getInstance().getGameEngine()),
				new LanTableTest.Person(hostTable, hostScreen));
		assertNotEquals(before, controller.settings.getHostInfo().getScoreBoard().coins);
		host.stop();
	}

	@Test
	public void creatingWhereTheDeviceHasNoHotspotShowsTheFailure() {
		StartActivity activity = LanLobbyTest.openLobby(false);
		activity.findViewById(R.id.ap_game_create).performClick();
		// The click is followed by 300 ms of looper time, within which the failure box must be
		// showing.
		LanLobbyTest.idle(300);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView text = (TextView) dialog.findViewById(R.id.dialog_error_text);
		assertEquals(activity.getString(R.string.message_box_ap_create_game_failed), text.getText().toString());
	}

	private static void scanFinished(Context context) {
		// The broadcast reaches the lobby's receiver only when the looper runs, hence the idle.
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		LanLobbyTest.idle(100);
	}

	private static ScanResult scanResult(String ssid, String bssid) {
		// Only SSID and BSSID are set. The other fields keep the values of a new ScanResult.
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		return result;
	}
}
