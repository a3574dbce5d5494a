/*
 * Reacts to screen changes of the online game by updating the shared OnlineGameLogic: it records
 * the previous and current screens, toggles the loaded flag, and drives connection and heartbeat
 * work. Two separate condition chains run in order. A GAMING to ONLINE_GAME change therefore
 * matches a branch in both chains: the first rebinds the heartbeat server id, the seat and the
 * timeout, and the second marks the game unloaded and calls onLeaveGame.
 */
package com.jaldeto.games.doudizhu.online;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhv.R;

class GameStateListener extends NoOpGameStateListener {

	final OnlineGameLogic onlineGame;
	
	GameStateListener(OnlineGameLogic onlineGame) {
		this.onlineGame = onlineGame;
	}
	
	@Override
	public void onScreenChanged(ScreenState preScreen, ScreenState toScreen) {
		// Recorded before any branch, so every change updates them, including changes that match
		// no branch.
		onlineGame.gameScreenB = preScreen;
		onlineGame.gameScreenA = toScreen;
		
		if(toScreen == ScreenState.CHOOSE_GAME && preScreen == ScreenState.ONLINE_GAME) {
			if (DebugConfig.enabled) {
			    Log.d("JaldeTo", "ScreenFinishIn. From CHOOSE_GAME to ONLINE_GAME");
			}
			/// 进入网络游戏选择游戏界面
			onlineGame.loaded = true;
            // Without a network only a message is shown, but loaded has already been set to true.
            if (onlineGame.isNetworkAvailable()) {
                onlineGame.reconnectOnline();
            }else{
                onlineGame.showMessageRes(R.string.online_network_not_available, 1);
            }
		}else if (toScreen == ScreenState.ONLINE_GAME && preScreen == ScreenState.GAMING) {
            onlineGame.heartbeatSender.setServerId(onlineGame.roomState.serverInfo.serverId);

            onlineGame.callback.setSeat(onlineGame.getSeatIndex());
            onlineGame.callback.setTimeout(onlineGame.getRoomId());
        }
		if(toScreen== ScreenState.ONLINE_GAME && preScreen == ScreenState.CHOOSE_GAME) {
			if (DebugConfig.enabled) {
			    Log.d("JaldeTo", "ScreenFinishIn. From ONLINE_GAME to CHOOSE_GAME");
			}
			// 退回主界面
			onlineGame.loaded = false;
			// Drops pending what-100 reconnect messages, such as the one
			// OnlineGameTimer.onCoinsChanged schedules, so no reconnect fires after the
			// disconnect.
			onlineGame.reconnectHandler.removeMessages(100);
			onlineGame.disconnectOnline();
		} else if(preScreen == ScreenState.GAMING && toScreen == ScreenState.ONLINE_GAME) {
			if (DebugConfig.enabled) {
			    Log.d("JaldeTo", "ScreenFinishIn. From GAMING to ONLINE_GAME");
			}
			// 退回游戏界面
			onlineGame.loaded = false;

			onlineGame.viewCallbacks.onLeaveGame();

		} else if(preScreen == ScreenState.ONLINE_GAME && toScreen == ScreenState.GAMING) {
			if (DebugConfig.enabled) {
			    Log.d("JaldeTo", "ScreenFinishIn. From ONLINE_GAME to GAMING");
			}
			// 进入游戏
			onlineGame.loaded = true;
            // The stop-start pair restarts the heartbeat from scratch, and the extra send gives
            // the server one heartbeat straight away.
            onlineGame.heartbeatSender.stopHeartbeat();
            onlineGame.heartbeatSender.startHeartbeat();
            onlineGame.heartbeatSender.sendHeartbeat();
		}
	}

}
