/*
 * Runnable that, once at least one round is counted, shows the exit-game result message on the
 * tracker, then resets it.
 */
package com.jaldeto.games.doudizhu.activities.buttons;

import com.jaldeto.games.doudizhv.R;

class ExitGameTask implements Runnable {
	final GameResultTracker owner;

	ExitGameTask(GameResultTracker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.roundCount > 0) {
			owner.showResultMessage(R.string.game_result_message_exit_game);
			owner.reset();
		}
	}
}
