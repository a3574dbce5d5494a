/*
 * Channel between the hand UI and the game room: open resumes the room, write sends encoded cards,
 * close tears down a finished game, and read computes the hint selection from the round tracker.
 * Every method except close outside GAME_END calls onTurnReady so the screen refreshes.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.client.NetworkChannel;

class PlayCallback implements NetworkChannel {

	final GameLogic gameLogic;
	
	PlayCallback(GameLogic gl){
		this.gameLogic = gl;
	}
	
	@Override
	public void open() {
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", "GameLogic. Set game send card finished");
		}
		gameLogic.gameRoom.resume();
		gameLogic.onTurnReady();
	}

	@Override
	public void close() {
		// Acts only at GAME_END, where it resets state, leaves the room and returns the base score
		// to 0. In any other phase it does nothing.
		if (gameLogic.gameState.getPhase() == GamePhase.GAME_END) {
			 gameLogic.gameState.resetToIdle();
			 gameLogic.gameRoom.exit();
			 gameLogic.soundPlayer.reset();
			 gameLogic.gameDisplay.clearResult();
			 gameLogic.setBaseScore(0);
			 gameLogic.onTurnReady();
		}
	}

	@Override
	public void write(byte[] card) {
		gameLogic.gameRoom.sendData(card);
		gameLogic.onTurnReady();
	}

	@Override
	public byte[] read() {

		byte[] outCardList = null;
		ClientState state = gameLogic.table.host.state;
		// A free play means no last play is recorded or the host must lead; the tracker's default
		// lead from the host hand is then suggested.
		boolean freeAction = (gameLogic.cardRules.isLastPlayEmpty()
				|| state == ClientState.NEED_SEND_OUT_CARDS 
				|| state == ClientState.DIZHU_NEED_SEND_FIRST_CARDS);

		if (freeAction){
			gameLogic.onTurnReady();
			outCardList = gameLogic.cardRules.defaultResponse(gameLogic.table.host.handCards,
					gameLogic.table.host.cardCount);
		} 
		else if (state == ClientState.NEED_RESPONSE_CARDS) {
			outCardList = gameLogic.cardRules.getCueResponseCard(gameLogic.table.host.handCards,
					gameLogic.table.host.cardCount);
			// A null or empty suggestion means getCueResponseCard found no response: the room is
			// paused and null is returned, so the hint selects nothing.
			if (outCardList == null || outCardList.length <= 0) {
				// 设置游戏业务逻辑需要刷新UI
				gameLogic.onTurnReady();
				gameLogic.gameRoom.pause();
				outCardList = null;
			}else{
				gameLogic.onTurnReady();
			}
		} else {
			// Any other state suggests nothing and returns null.
			gameLogic.onTurnReady();
		}
		return outCardList;
	}

}
