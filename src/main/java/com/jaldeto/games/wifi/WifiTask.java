/*
 * Runs one WifiAction on an AsyncTask worker thread and hands the outcome back to its
 * WifiApController. performAction picks a branch. Each branch checks the current Wi-Fi and hotspot
 * state, skips work already done, and chains the needed steps, such as turning the hotspot off
 * before enabling Wi-Fi, or enabling Wi-Fi before joining. Each step makes one WifiManager or
 * WifiApHelper call, then polls state every 100 ms until it matches or a poll budget runs out. The
 * boolean result goes back on the main thread, where the controller's busy flag is cleared before
 * finishTask. For JOIN_WIFI, setNetwork must be called before execute.
 */
package com.jaldeto.games.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.UserPrefs;

class WifiTask extends AsyncTask<Void, Void, Void> {
	final WifiApController controller;
	/**
	 * action selects the branch in performAction; ssid and bssid are read only by the JOIN_WIFI
	 * path.
	 */
	WifiAction action;
	String ssid;
	String bssid;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
	 * main thread.
	 */
	boolean result;

	public WifiTask(WifiApController Controller, WifiAction action) {
		this.controller = Controller;
		this.action = action;
		result = false;
	}

	public void setNetwork(String ssid, String bssid) {
		this.ssid = ssid;
		this.bssid = bssid;
	}

	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		// 释放锁
		this.controller.busy = false;
		// 回调通知
		controller.finishTask(this.result);
	}

	@Override
	protected Void doInBackground(final Void... params) {
		this.result = performAction();
		return null;
	}

	/**
	 * Every WifiAction value maps to one branch; each returns true when the device ends in the
	 * wanted state, including when it was already there.
	 */
	private boolean performAction() {
		boolean success = false;
		if (this.action == WifiAction.DISABLE_WIFI) {
			success = this.disableWifi();
		} else if (this.action == WifiAction.ENABLE_WIFI) {
			success = this.enableWifi();
		} else if (this.action == WifiAction.DISABLE_AP_WIFI) {
			success = this.disableApWifi();
		} else if (this.action == WifiAction.ENABLE_AP_WIFI) {
			success = this.enableApWifi();
		} else if (this.action == WifiAction.JOIN_WIFI) {
			success = this.joinWifi();
		}
		return success;
	}

	/**
	 * 关闭wifi
	 * 1.本动作不涉及到ap热点的开启/关闭
	 */
	private boolean disableWifi() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, disable wifi task, start.");
		}
		boolean success = false;
		// 1.如果已经禁用，则忽略
		if (!this.controller.isWifiEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, disable wifi task, end, wifi is already disabled");
			}
			success = true;
			return success;
		}
		// 2.禁用wifi
		success = this.disableWifiAndWait();
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, disable wifi task end, result:" + success);
		}
		return success;
	}

	/**
	 * 开启wifi
	 * 1.如果检测到ap热点已开启，则先关闭ap热点。
	 */
	private boolean enableWifi() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, enable wifi task, start.");
		}
		boolean success = false;
		// 1.如果已经启用，则忽略
		if (this.controller.isWifiEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, disable wifi task, end, wifi is already enabled");
			}
			success = true;
			return success;
		}
		// 2.如果ap热点已开启，则先关闭
		if (this.controller.helper.isApEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, enable wifi task, need disable ap wifi first.");
			}
			boolean ok = this.disableApAndWait();
			if (!ok) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, enable wifi task end, disable ap failed.");
				}
				return success;
			}
		}
		// 3.启用wifi
		success = this.enableWifiAndWait();
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, enable wifi task end, result:" + success);
		}
		return success;
	}

	/**
	 * 关闭ap
	 * 1.不涉及到wifi的启用/关闭
	 */
	private boolean disableApWifi() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, disable ap wifi task, start.");
		}
		boolean success = false;
		// 1.判断设备是否支持
		if (!WifiApHelper.isApSupported()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, disable ap wifi task: device is not support");
			}
			return success;
		}
		// 2.如果wifi已经启用，或者ap wifi没有开启，则忽略
		if (this.controller.isWifiEnabled() || !this.controller.helper.isApEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, disable ap wifi task, end, wifi is already enabled or ap is already disabled");
			}
			success = true;
			return success;
		}
		// 3.禁用这个ap
		success = this.disableApAndWait();
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, disable ap wifi task end, result:" + success);
		}
		return success;
	}

	/**
	 * 开启ap
	 * 1.如果wifi已经开启，则先关闭wifi
	 */
	private boolean enableApWifi() {
		boolean success = false;
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, enable ap wifi task, start.");
		}
		// 1.判断是否支持ap功能
		if (!WifiApHelper.isApSupported()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, enable ap wifi task: device is not support");
			}
			return success;
		}
		// 2.如果已经启用，则忽略
		if (this.controller.helper.isApEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, enable ap wifi task, end, ap wifi is already enabled");
			}
			success = true;
			return success;
		}
		// 3.如果设备wifi功能已经被启用，则关闭
		if (this.controller.isWifiEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, enable ap wifi task, need disable wifi first.");
			}
			boolean ok = this.disableWifiAndWait();
			if (!ok) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, enable ap wifi task end, disable wifi failed.");
				}
				return success;
			}
		}
		// 4.启用ap热点
		success = this.enableApAndWait();
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, enable ap wifi task end, result:" + success);
		}
		return success;
	}

	/**
	 * 连接/加入一个网络。这个操作不涉及到ap的相关动作
	 */
	private boolean joinWifi() {
		boolean success = false;
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, join wifi task, start.");
		}
		// 1.如果wifi没有开启，则首先开启
		if (!this.controller.isWifiEnabled()) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, join wifi task, need to enable wifi first.");
			}
			boolean _ok = this.enableWifiAndWait();
			if (!_ok) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, join wifi task end, enable wifi failed.");
				}
				return success;
			}
		}
		// 2.加入指定的ssid
		success = joinNetwork();
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, join wifi task end, result:" + success);
		}
		return success;
	}

	/**
	 * 开启wifi
	 */
	private boolean enableWifiAndWait() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopEnableWifi, start...");
		}
		boolean success = true;
		// The return value of setWifiEnabled is not checked; the result comes only from the polled
		// state.
		this.controller.wifiManager.setWifiEnabled(true);
		/**
		 * 最多等待30s
		 */
		int waitTimes = 30 * 10;
		while (waitTimes > 0 && this.controller.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			try {
				Thread.sleep(100);
				waitTimes--;
			} catch (final Exception ex) {
				// ignore
			}
		}
		// State is read once more after the loop, so Wi-Fi that reaches ENABLED on the last poll
		// still counts.
		if (this.controller.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopEnableWifi, end, failed");
			}
			success = false;
		} else {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopEnableWifi, end, success");
			}
		}
		return success;
	}

	/**
	 * 关闭wifi网络
	 */
	private boolean disableWifiAndWait() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopDisableWifi, start...");
		}
		boolean success = false;
		// Same polling scheme as enableWifiAndWait, waiting for DISABLED instead.
		this.controller.wifiManager.setWifiEnabled(false);
		/**
		 * 最多等待30s
		 */
		int waitTimes = 30 * 10;
		while (waitTimes > 0 && this.controller.wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
			try {
				Thread.sleep(100);
				waitTimes--;
			} catch (final Exception ex) {
				// ignore
			}
		}
		if (this.controller.wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopDisableWifi, end, failed");
			}
		} else {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopDisableWifi, end, success");
			}
			success = true;
		}
		return success;
	}

	/**
	 * 开启ap热点
	 */
	private boolean enableApAndWait() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopEnableApWifi, start......");
		}
		WifiConfiguration wifiConfig = new WifiConfiguration();
		String myDeviceModelName = Build.MODEL;
		// The empty check runs before stripping, so a model made only of non-ASCII characters
		// yields an empty middle segment.
		if (myDeviceModelName == null || myDeviceModelName.length() == 0) {
			myDeviceModelName = "PhoneGame";
		}
		// Removes every character outside 0x00-0x7F; for example, Chinese characters followed by "
		// P30" leave only " P30".
		myDeviceModelName = myDeviceModelName.replaceAll("[^\\x00-\\x7F]", "");
		// Needs a user UUID of at least 8 characters; a shorter one throws from substring out of
		// doInBackground, so onPostExecute and finishTask do not run.
		wifiConfig.SSID = WifiApController.SSID_PREFIX + "_" + myDeviceModelName + "_" + UserPrefs.getUserUuid(this.controller.context).substring(0, 8);
		wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		// The boolean from setApEnabled is ignored; success is decided by the polled state.
		this.controller.helper.setApEnabled(wifiConfig, true);
		/**
		 * 最多等待30s
		 */
		int waitTimes = 30 * 10;
		int state = -2;
		while (waitTimes > 0) {
			try {
				Thread.sleep(100);
				waitTimes--;
			} catch (final Exception ex) {
				// ignore
			}
			// Polled after each sleep, so the constants compared below already reflect any switch
			// to 10-14; -1 means the reflected call failed and ends the wait at once.
			state = this.controller.helper.getApState();
			if (state == WifiApHelper.stateEnabled) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, loopEnableApWifi, end, success");
				}
				return true;
			} else if (state == WifiApHelper.stateFailed || state == -1) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, loopEnableApWifi, end, failed, state:" + state);
				}
				return false;
			}
		}
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopEnableApWifi, end, failed, time out");
		}
		return false;
	}

	/**
	 * 关闭ap
	 */
	private boolean disableApAndWait() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopDisableApWifi, start...");
		}
		final WifiConfiguration wifiConfig = new WifiConfiguration();
		// This config goes with enabled=false; its SSID uses the player name and the first 4 UUID
		// characters, which must exist or substring throws.
		wifiConfig.SSID = "AcmePlay_" + UserPrefs.getPlayerName(this.controller.context) + "_" + UserPrefs.getUserUuid(this.controller.context).substring(0, 4);
		wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		this.controller.helper.setApEnabled(wifiConfig, false);
		/**
		 * 最多等待30s
		 */
		int waitTimes = 30 * 10;
		while (waitTimes > 0) {
			try {
				Thread.sleep(100);
				waitTimes--;
			} catch (final Exception ex) {
				// ignore
			}
			// Succeeds only on stateDisabled; stateFailed or -1 ends early, and any other state
			// keeps waiting until the 300 polls run out.
			final int status = this.controller.helper.getApState();
			if (status == WifiApHelper.stateDisabled) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, loopDisableApWifi, end, success");
				}
				return true;
			} else if (status == WifiApHelper.stateFailed || status == -1) {
				if (DebugConfig.enabled) {
					Log.d("AcmePlay", "WifiAp, loopDisableApWifi, end, failed, state:" + status);
				}
				return false;
			}
		}
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopDisableApWifi, end, failed, time out");
		}
		return false;
	}

	/**
	 * 连接wifi
	 * 1.不开启/关闭ap热点
	 */
	private boolean joinNetwork() {
		if (DebugConfig.enabled) {
			Log.d("AcmePlay", "WifiAp, loopJoinWifi, start...");
		}
		final WifiConfiguration wifiConfig = new WifiConfiguration();
		// WifiConfiguration expects a plain SSID wrapped in double quotes, so Game1 becomes
		// "Game1".
		wifiConfig.SSID = "\"" + this.ssid + "\"";
		wifiConfig.BSSID = this.bssid;
		// KeyMgmt.NONE describes an open network with no password.
		wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		// addNetwork returns -1 when the system rejects the configuration.
		final int netId = this.controller.wifiManager.addNetwork(wifiConfig);
		if (netId != -1) {
			// The true argument disables the other configured networks so this one is chosen.
			this.controller.wifiManager.enableNetwork(netId, true);
			int waitTimes;
			// 100 polls of 100 ms, about 10 s, shorter than the 30 s used for the state changes.
			waitTimes = 10 * 10;
			while (waitTimes > 0) {
				try {
					Thread.sleep(100);
					waitTimes--;
				} catch (final Exception ex) {
					// ignore
				}
				// Checked after every sleep, so a connection is noticed within about 100 ms.
				if (this.controller.isConnectedTo(this.ssid, this.bssid)) {
					if (DebugConfig.enabled) {
						Log.d("AcmePlay", "WifiAp, loopJoinWifi, end, successs.");
					}
					return true;
				}
			}
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopJoinWifi, end, failed, time out");
			}
		} else {
			if (DebugConfig.enabled) {
				Log.d("AcmePlay", "WifiAp, loopJoinWifi, addNetwork failed, end.");
			}
		}
		return false;
	}
}
