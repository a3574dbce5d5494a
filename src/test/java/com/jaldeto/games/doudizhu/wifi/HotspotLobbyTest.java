package com.jaldeto.games.doudizhu.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.ApGameScreen;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.wifi.WifiApController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The hotspot lobby on Robolectric's WifiManager: which scanned networks are listed, and what
 * creating a hotspot does on a device that can't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotspotLobbyTest {
	private Activity activity;
	private ApGameController controller;
	private ApGameScreen screen;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameScreenManager.initialize(activity);
		controller = new ApGameController(activity, null);
		screen = (ApGameScreen) View.inflate(activity, R.layout.ap_game_screen, null);
		screen.setVisibility(View.VISIBLE);
		activity.setContentView(screen);
		controller.setScreen(screen);
	}

	@Test
	public void scanListsOnlyGameHotspotsAndDropsVanishedOnes() {
		WifiManager wifi = (WifiManager) activity.getSystemService(WifiManager.class);
		String own = WifiApController.SSID_PREFIX + "_Pixel 7_1a2b3c4d";
		shadowOf(wifi).setScanResults(Arrays.asList(
				scanResult(own, "02:00:00:00:00:01"),
				scanResult("HomeRouter", "02:00:00:00:00:02"),
				scanResult("Other_game_ab12", "02:00:00:00:00:03")));
		controller.startScan();
		scanFinished();

		LinearLayout list = (LinearLayout) screen.findViewById(R.id.ap_game_server_list);
		assertEquals(1, list.getChildCount());
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.ap_game_server_name);
		assertEquals("Pixel 7", name.getText().toString());
		assertEquals("02:00:00:00:00:01", controller.cache.get(own).bssid);

		shadowOf(wifi).setScanResults(Arrays.asList(scanResult("HomeRouter", "02:00:00:00:00:02")));
		scanFinished();
		assertEquals(0, list.getChildCount());
		assertTrue(controller.cache.isEmpty());
		controller.stopScan();
	}

	@Test
	public void creatingWhereTheDeviceHasNoHotspotShowsTheFailure() {
		controller.wifiApManager.setListener(controller.apCallback);
		controller.createApGame();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView text = (TextView) dialog.findViewById(R.id.dialog_error_text);
		assertEquals(activity.getString(R.string.message_box_ap_create_game_failed), text.getText().toString());
	}

	private void scanFinished() {
		activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ScanResult scanResult(String ssid, String bssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		return result;
	}
}
