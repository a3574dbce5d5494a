/*
 * Runnable posted by postOnlineChair: on the main thread, if the screen manager holds an online
 * controller, it shows the previous display state and asks that controller for the recharge dialog
 * of the given chair; otherwise it does nothing.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class OnlineChairTask implements Runnable {

	final GameLogic gameLogic;
	final int chairId;
	
	OnlineChairTask(GameLogic gl, int chairId){
		this.gameLogic = gl;
		this.chairId = chairId;
	}
	@Override
	public void run() {
		OnlineGameLogic onlineGameLogic = GameScreenManager
				.getInstance().onlineController;
		if (onlineGameLogic != null){
			gameLogic.gameDisplay.showPrevious();
			onlineGameLogic.showRechargeDialog(chairId);		
		}
	}
}
