/*
 * Delays game steps on the Android message queue: what 100 settles the round for the seat in arg1,
 * and 101 ends land-score bidding.
 */
package com.jaldeto.games.doudizhu.game;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
	final DoudizhuGame game;

	TimerHandler(DoudizhuGame game) {
		this.game = game;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			this.game.setState((byte) msg.arg1, 0);
			break;
		case 101:
			this.game.finishLandScore();
			break;
		default:
		}
	}
}
