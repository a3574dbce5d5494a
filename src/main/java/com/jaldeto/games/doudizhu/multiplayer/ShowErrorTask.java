/*
 * Posted by postErrorMessage to show an error dialog on the handler thread.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;

class ShowErrorTask implements Runnable {

	private final MultiGameLogic multiGameLogic;
	private final int message;

	ShowErrorTask(MultiGameLogic multiGameLogic, int message) {
		this.multiGameLogic = multiGameLogic;
		this.message = message;
	}

	@Override
	public void run() {
		// The table is cleared and the current screen hidden before the dialog appears on the
		// current StartActivity.
		multiGameLogic.gameManager.clearTable();
		multiGameLogic.screenManager.hideCurrentScreen();
		multiGameLogic.showErrorDialog((StartActivity)ActivityHolder.getInstance().getActivity(), message);  
	}
}
