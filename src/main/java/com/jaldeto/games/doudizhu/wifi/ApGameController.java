/*
 * Drives the Wi-Fi hotspot multiplayer flow: it scans for hosts, creates or joins a hotspot game,
 * and shows the loading, join and error dialogs. Helper listeners and tasks in this package read
 * and write its package-private flags. Network-side callbacks are posted to scanHandler, so state
 * and dialogs change on the looper that handler was built on. ApScreenStateListener flips active,
 * inApMode and the deferred-error fields as screens change. startScan and stopScan register and
 * unregister both broadcast receivers as a pair. If a hotspot task is already running, create or
 * join only records pendingAction.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.wifi.WifiApController;
import com.jaldeto.games.wifi.WifiTaskListener;
import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.buttons.GameResultTracker;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.ApGameScreen;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.multiplayer.ServerListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

public class ApGameController {
	ApGameScreen screen;
	 GameScreenManager gameManager;
	/**
	 * True while the hotspot screen is in use; repeated scans need both this and scanning set.
	 */
	boolean active;
	/**
	 * Guards receiver registration, so each receiver is registered once and unregistered once.
	 */
	boolean scanning;
	/**
	 * A failed join result held back while the game screen was busy or not GAMING. It is reported
	 * when GAMING is entered from AP_MULTI_GAME.
	 */
	JoinResult joinResult;
	/**
	 * Set when a connect callback arrives at the wrong moment. The screen-state listener later
	 * posts the network error and clears it.
	 */
	boolean errorPending;

	Dialog createDialog;
	/**
	 * True from createApGame until the loading dialog is dismissed.
	 */
	boolean creating;

	Dialog joinDialog;
	/**
	 * True from joinApGame until the join dialog is dismissed.
	 */
	boolean joining;

	/**
	 * Server being joined. isConnectedToAp compares the current network to it, and dismissing the
	 * join dialog clears it.
	 */
	ApServerInfo joinTarget;

	/**
	 * Set by ApCreateStatusTask when a host change fails at the wrong moment; it is reported on
	 * entering GAMING.
	 */
	boolean createError;
	/**
	 * Records create or join when a hotspot task was already running at call time.
	 */
	ApTask pendingAction;
	boolean inApMode;

	Context context;

	WifiManager wifiManager;
	ApScanHandler scanHandler;
	GameLogic settings;
	WifiApController wifiApManager;

	 /**
	  * Latest screen recorded by ApScreenStateListener. Tasks compare against it to choose between
	  * reporting now and deferring.
	  */
	 ScreenState screenState;
	private ApScreenListener screenListener = new ApScreenListener(this);
	private ApJoinStatusListener apListener = new ApJoinStatusListener(this);
	private ApScanReceiver scanReceiver;
	private ApGameListener gameListener = new ApGameListener(this);

	private WifiStateReceiver stateReceiver;

	WifiTaskListener apCallback = new ApStatusListener(this);
	GameResultTracker dialogs = new GameResultTracker();
	/**
	 * Discovered hosts, cleared each time the hotspot screen is entered from game choice.
	 */
	HashMap<String, ApServerInfo> cache = new HashMap<String, ApServerInfo>();

	/**
	 * scanHandler is built here, so its messages and posted tasks run on this thread's looper. The
	 * screen-state listener is registered with the shared screen manager.
	 */
	public ApGameController(Context context, GameLogic gameDriver) {
		this.context = context;
		this.settings = gameDriver;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		scanReceiver = new ApScanReceiver(this);
		stateReceiver = new WifiStateReceiver(this);
		scanHandler = new ApScanHandler(this);
		wifiApManager = new WifiApController(context);

		UserImageCache.initIconSizes(context);
		gameManager = GameScreenManager.getInstance();
		gameManager.addStateListener(new ApScreenStateListener(this));
	}

	/**
	 * Only acts while the hotspot screen is active, so pausing elsewhere is a no-op; resumeScan
	 * mirrors it.
	 */
	public void pauseScan() {
		if (active && scanning) {
			stopScan();
		}
	}

	public void resumeScan() {
		if (active && !scanning) {
			startScan();
		}
	}

	public void setScreen(ApGameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Returns true only when a join target is set and the current network's BSSID and SSID both
	 * match it, ignoring case. Any missing value gives false.
	 */
	final boolean isConnectedToAp() {
		if (joinTarget == null) {
			return false;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null) {
			return false;
		}
		String ssid = info.getSSID();
		String bssid = info.getBSSID();
		if (ssid == null || bssid == null) {
			return false;
		}
		// 这里的引号需要去掉
		ssid = ssid.replace("\"", ""); 
		return joinTarget.bssid.equalsIgnoreCase(bssid) && joinTarget.ssid.equalsIgnoreCase(ssid);
	}

	/**
	 * Starts one scan now and queues a rescan every 4000 ms through scanHandler. Both receivers
	 * are registered here and must be released by stopScan.
	 */
	final void startScan() {
		if (!scanning) {
			scanning = true;
			wifiManager.startScan();
			scanHandler.sendEmptyMessageDelayed(ApScanHandler.MSG_DELAY_SCAN, 4000);
			context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		}
	}

	final void stopScan() {
		if (scanning) {
			scanning = false;
			// Removing the queued message ends the rescan loop; the handler also checks scanning,
			// so a message already in flight does nothing.
			scanHandler.removeMessages(ApScanHandler.MSG_DELAY_SCAN);
			context.unregisterReceiver(scanReceiver);
			context.unregisterReceiver(stateReceiver);
		}
	}

	/**
	 * Marks creation in progress, then either defers enabling the hotspot behind the running task
	 * or starts it. The loading dialog shows when deferred or when enableApWifi returns false.
	 */
	public void createApGame() {
		Scaler.reset();
		if (DebugConfig.enabled) {
			Log.d("Doudizhu", "createApGame -- in");
		}
		creating = true;

		boolean showDialog = true;
		if (wifiApManager.isTaskRunning()) {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "createApGame, task is running, pending...");
			}
			pendingAction = ApTask.ENABLE_AP_WIFI;
		} else {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "createApGame, enableApWifi");
			}
			showDialog = !wifiApManager.enableApWifi();
		}

		if (showDialog) {
			showLoadingDialog();
		}
	}

	/**
	 * Dismisses any previous loading dialog first so only one is tracked. The new dialog's dismiss
	 * listener clears createDialog and creating.
	 */
	private void showLoadingDialog() {
		if (createDialog != null) {
			createDialog.dismiss();
		}

		createDialog = new FullWidthDialog(context, R.style.ThemeDialogCustom_Dark, false);
		createDialog.setOnDismissListener(new OnApCreateDismissListener(this));
		createDialog.setContentView(R.layout.message_box_ap_loading_game);
		createDialog.show();
	}

	public void joinApGame(ApServerInfo server) {
		Scaler.reset();
		if (DebugConfig.enabled) {
			Log.d("Doudizhu", "joinApGame -- in");
		}
		
		// Set before the attempt so isConnectedToAp has something to compare with.
		joinTarget = server;
		joining = true;

		boolean showDialog = true;
		if (wifiApManager.isTaskRunning()) {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "joinApGame, task is running, pending...");
			}
			pendingAction = ApTask.JOIN_WIFI;
		} else {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "joinApGame, join network");
			}
			// As with create, the join dialog shows when deferred or when joinNetwork returns
			// false.
			showDialog = !wifiApManager.joinNetwork(server.ssid, server.bssid);
		}

		if (showDialog) {
			showJoinDialog();
		}
	}

	private void showJoinDialog() {
		if (joinDialog != null) {
			joinDialog.dismiss();
		}

		joinDialog = new FullWidthDialog(context, R.style.ThemeDialogCustom_Dark, false);
		joinDialog.setOnDismissListener(new OnApJoinDismissListener(this));
		joinDialog.setContentView(R.layout.message_box_ap_join_game);
		joinDialog.show();
	}

	/**
	 * Error box whose button sends the game controller back to its previous screen and closes the
	 * dialog.
	 */
	void showErrorDialog(int msgRes) {
		final Dialog dialog = new FullWidthDialog(context, R.style.ThemeDialogCustom, false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_show_error);

		TextView msg = (TextView) dialog.findViewById(R.id.dialog_error_text);
		msg.setText(msgRes);
		dialog.findViewById(R.id.btn_know).setOnClickListener(new ErrorDialogKnowListener(this, dialog));

		dialog.show();
	}

	/**
	 * On success enters the hotspot multiplayer game; on failure closes the loading dialog and
	 * shows the create-failed error.
	 */
	void onApEnabled(boolean enableResult) {
		if (DebugConfig.enabled) {
			Log.d("Doudizhu", "ApStatusListener, Enable ap, result is :" + enableResult);
		}

		if (enableResult) {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "ApStatusListener, go to game screen");
			}
			gameManager.enterApMultiGame();
		} else {
			if (createDialog != null) {
				createDialog.dismiss();
			}
			showErrorDialog(R.string.message_box_ap_create_game_failed);
		}
	}

	/**
	 * joinWifiResult is only logged; the server address is always built from the DHCP gateway on
	 * port 15673 and passed to enterApGameFor.
	 */
	void onJoinWifiResult(boolean joinWifiResult) {
		if (DebugConfig.enabled) {
			Log.d("Doudizhu", "ApStatusListener, Join wifi, result is :" + joinWifiResult);
		}

		if (DebugConfig.enabled) {
			Log.d("Doudizhu", "ApStatusListener, go to game screen");
		}
		// 服务器地址取当前连接网络的网关
		String serverIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
		ServerInfo sInfo = new ServerInfo();
		sInfo.local = false;
		sInfo.ip = serverIp;
		sInfo.port = 15673;

		gameManager.enterApGameFor(sInfo);
	}

	public ServerListener getApListener() {
		return apListener;
	}

	public MessageListener getGameListener() {
		return gameListener;
	}

	public GameListener getScreenListener() {
		return screenListener;
	}

	/**
	 * Maps result codes to messages: 4 is network, 3 is version and 2 is too many users. Any other
	 * code shows nothing.
	 */
	void handleJoinError(JoinResult result) {
		if (result.result == 4) {
			postErrorMessage(R.string.message_box_join_game_error_network);
		} else if (result.result == 3) {
			postErrorMessage(R.string.message_box_join_game_error_version);
		} else if (result.result == 2) {
			postErrorMessage(R.string.message_box_join_game_error_too_many_user);
		}
	}

	/**
	 * Defers display through scanHandler. The task clears the table, hides the current screen and
	 * shows the error in the start activity.
	 */
	void postErrorMessage(int msgRes) {
		scanHandler.post(new ErrorDisplayTask(this, msgRes));
	}

	/**
	 * Same error box as showErrorDialog but built on the given activity; its button also returns
	 * to the previous screen.
	 */
	final void showErrorInActivity(StartActivity activity, int msgRes) {
		final Dialog dialog = new FullWidthDialog(activity, R.style.ThemeDialogCustom, false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_show_error);

		TextView msg = (TextView) dialog.findViewById(R.id.dialog_error_text);
		msg.setText(msgRes);
		dialog.findViewById(R.id.btn_know).setOnClickListener(new StartErrorKnowListener(this, dialog));

		dialog.show();
	}
}
