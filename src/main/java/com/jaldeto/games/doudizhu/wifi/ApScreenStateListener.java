/*
 * Keeps the controller in step with screen changes: it records every new screen in screenState and
 * acts on four transitions. Entering the hotspot screen from game choice saves and enables device
 * Wi-Fi and starts scanning. Going back restores Wi-Fi and stops scanning. Entering the game from
 * the hotspot screen closes both dialogs and reports any deferred error. Returning from the game
 * re-enables Wi-Fi and rescans.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class ApScreenStateListener extends NoOpGameStateListener {
	final ApGameController controller;

	ApScreenStateListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onScreenChanged(final ScreenState screen, ScreenState from) {
		// Stored before any branch, so tasks posted later compare against the newest screen.
		controller.screenState = screen;
		
		if (from == ScreenState.CHOOSE_GAME && screen == ScreenState.AP_MULTI_GAME) {
			// 从【开始游戏】进入【局域网联机】时
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "ScreenFinishIn. From CHOOSE_GAME to AP_MULTI_GAME");
			}

			controller.inApMode = true;
			controller.cache.clear();
			controller.active = true;
			controller.wifiApManager.setListener(controller.apCallback);
			// Wi-Fi state is saved and changed only when no hotspot task is running; otherwise
			// that step is skipped here.
			if (!controller.wifiApManager.isTaskRunning()) {
				controller.wifiApManager.rememberWifiState();
				controller.wifiApManager.enableDeviceWifi();
			} else {
				if (DebugConfig.enabled) {
					Log.d("Doudizhu", "ScreenFinishIn. EnableDeviceWifiTask is pending...");
				}
			}

			controller.startScan();
		} else if (from == ScreenState.AP_MULTI_GAME && screen == ScreenState.CHOOSE_GAME) {
			if (DebugConfig.enabled) {
				Log.d("Doudizhu", "ScreenFinishIn. From AP_MULTI_GAME to CHOOSE_GAME");
			}
			
			controller.inApMode = false;
			controller.active = false;
			if (!controller.wifiApManager.isTaskRunning()) {
				controller.wifiApManager.restoreWifiState();
			} else {
				if (DebugConfig.enabled) {
					Log.d("Doudizhu", "ScreenFinishIn. From AP_MULTI_GAME to CHOOSE_GAME, restore wifi task will not run.");
				}
			}
			// Detached so later hotspot task results no longer reach the controller.
			controller.wifiApManager.setListener(null);
			controller.stopScan();
		} else if (screen == ScreenState.GAMING && from == ScreenState.AP_MULTI_GAME) {
			// 从AP场景进入游戏场景
			controller.inApMode = false;

			if (controller.createDialog != null) {
				controller.createDialog.dismiss();
			}
			if (controller.joinDialog != null) {
				controller.joinDialog.dismiss();
			}

			// Deferred errors are checked in order: create failure, then a held join result, then
			// a network error. At most one is reported per transition.
			if (controller.createError) {
				controller.createError = false;
				controller.postErrorMessage(R.string.message_box_create_game_error);
			} else if (controller.joinResult != null) {
				controller.handleJoinError(controller.joinResult);
				controller.joinResult = null;
				controller.errorPending = false;
			} else if (controller.errorPending) {
				controller.errorPending = false;
				controller.joinResult = null;
				controller.postErrorMessage(R.string.message_box_server_error_network);
			} else {
				// Only when nothing failed is the tracker reset and scanning stopped for play.
				controller.dialogs.reset();
				controller.active = false;
				controller.stopScan();
			}
		} else if (from == ScreenState.GAMING && screen == ScreenState.AP_MULTI_GAME) {
			controller.inApMode = true;
			
			// Device Wi-Fi is re-enabled only when no hotspot task is running; scanning restarts
			// either way.
			if (!controller.wifiApManager.isTaskRunning()) {
				controller.wifiApManager.enableDeviceWifi();
			}
			controller.active = true;
			controller.startScan();
		}
	}
}
