/*
 * Runnable posted by postOnlineTask: on the main thread, if an online controller exists it shows
 * the previous display state and sends an empty login through it; without one it does nothing.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class OnlineStateTask implements Runnable {

	final GameLogic gameLogic;
	
	OnlineStateTask(GameLogic gl){
		gameLogic = gl;
	}
	@Override
	public void run() {
		OnlineGameLogic onlineGameLogic = GameScreenManager
				.getInstance().onlineController;
		if (onlineGameLogic != null) {
			gameLogic.gameDisplay.showPrevious();
			onlineGameLogic.sendEmptyLogin();
		}
	}
}
