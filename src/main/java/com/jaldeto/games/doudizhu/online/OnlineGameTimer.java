/*
 * Maps online events to OnlineGameLogic actions: a coins change schedules a reconnect, a score
 * change extends the callback timeout, and a disconnect shows the task reward.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhv.R;

public class OnlineGameTimer extends OnlineEventAdapter {

	final OnlineGameLogic onlineGame;
	public OnlineGameTimer(OnlineGameLogic onlineGame){
	    this.onlineGame = onlineGame;
    }
	
	@Override
	public void onCoinsChanged(long changeCoins) {
		if (onlineGame.isNetworkAvailable()) {
			// Posts what 100 after 2000 ms; GameStateListener removes that code when leaving the
			// online screen, which cancels it.
			onlineGame.reconnectHandler.sendEmptyMessageDelayed(100, 2000L);
		} else {
			onlineGame.showMessageRes(R.string.online_network_not_available, 1);
			onlineGame.hideLoading();
		}
	}

	@Override
	public void onScoreChanged(long changeScore) {
		if(onlineGame.callback != null) {
			// For example, getTime 30 and a change of -5 give setTimeout(25); nothing happens
			// while callback is null.
			long score = onlineGame.callback.getTime();
			onlineGame.callback.setTimeout(score + changeScore);
		}
	}

	@Override
	public void onDisconnect() {
		onlineGame.showTaskReward();
	}

}
