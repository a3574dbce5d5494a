/*
 * Repeats Wi-Fi scans. Each MSG_DELAY_SCAN starts a scan and queues the next one 4000 ms later,
 * but only while the controller is active and scanning. Clearing either flag ends the loop.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.os.Handler;
import android.os.Message;

class ApScanHandler extends Handler {
	static final int MSG_DELAY_SCAN = 1;
	final ApGameController controller;

	ApScanHandler(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == MSG_DELAY_SCAN && controller.active && controller.scanning) {
			controller.wifiManager.startScan();
			sendEmptyMessageDelayed(MSG_DELAY_SCAN, 4000);
		}
	}
}
