/*
 * Receives game client callbacks and applies them to the shared GameLogic: last-play and
 * round-tracking state, the multiplier manager, the display, chat and the remaining-card counter.
 * Most handlers end with gameLogic.onTurnReady so the next frame redraws and, when sending is on,
 * the auto-action handler reacts to the host state. In online-join mode, when the turn passes to
 * the score-board player holding one card, scheduleAutoPlay posts a DelayedHostCheck 1250 ms
 * later, and flushDelayedAction then forwards the host state once and clears autoPlayScheduled.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserInfo;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.LandScoreAction;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;

class GameEventListener implements GameListener {
	
	final GameLogic gameLogic;
	
	
	GameEventListener(GameLogic gl){
		this.gameLogic = gl;
	}
	
	@Override
	public void onRoleAssigned(PlayerRole role) {
		//主角色
		if (PlayerRole.HOST == role) {
			// Only the HOST role moves the tracker's current seat, to the host's chair; any other
			// role is ignored.
			gameLogic.cardRules.setCurrentSeat(gameLogic.table.host.chairId);
		}
		return ;
	}
	@Override
	public void onRoleRemoved(PlayerRole role) {
	}
	
	@Override
	public void onTimeout(int type) {
		gameLogic.onTurnReady();
	}
	
	@Override
	public void onGameEnd(boolean bSpring) {
		// Clears gameOver and autoPlayScheduled first, so a DelayedHostCheck still pending finds
		// the flag false and does nothing.
		gameLogic.resetTurnState();
		gameLogic.soundPlayer.reset();
		
		if (gameLogic.sending)
			gameLogic.roundController.setHandCards(gameLogic.table.host.handCards);
		gameLogic.cardRules.reset();
		gameLogic.gameState.setGameStart();
		gameLogic.gameDisplay.reset();

		// The counter is refilled to a full deck, then the hand of the ClientInfo from
		// getScoreBoard is subtracted, so the counts cover only cards not in that hand.
		gameLogic.resetRemainCards();
		// 移除所有手牌
		if (gameLogic.table.getScoreBoard() != null && gameLogic.table.getScoreBoard().handCards != null) {
			gameLogic.removeCardList(gameLogic.table.getScoreBoard().handCards);
		}
		gameLogic.onTurnReady();
	}

	@Override
	public void onSettle(boolean chunTian, long aVal, long bVal, long cVal) {
		gameLogic.gameStarted = true;
		
		gameLogic.gameState.endGame();
		gameLogic.gameDisplay.setResult(gameLogic.table.host.state == ClientState.GAME_END_WIN);

		// The host's coins are saved under "gold" in online-join mode and under "score" otherwise;
		// commit writes synchronously.
		if (gameLogic.gameState.getMode() == GameMode.ONLINE_JOIN_GAME)
			gameLogic.prefs.edit().putLong("gold", gameLogic.table.host.coins).commit();
		else
			gameLogic.prefs.edit().putLong("score", gameLogic.table.host.coins).commit();

		if (chunTian) {
			gameLogic.soundPlayer.applyMultiplier(CardType.SPRING);
		}

		// Turns sending off, so this and later onTurnReady calls stop driving the auto-action
		// handler.
		gameLogic.clearSending();
		gameLogic.onTurnReady();
	}

	@Override
	public void onReady() {
		gameLogic.gameState.exitGame();
		// 设置游戏业务逻辑需要刷新UI
		gameLogic.onTurnReady();
	}
	
	public void flushDelayedAction() {
		// Rechecks after the delay that the score-board player still holds exactly one card; the
		// flag is cleared either way so a new check can be scheduled.
		ClientInfo current = gameLogic.table.getScoreBoard();
		if (current != null && current.handCards != null
				&& current.cardCount == 1) {
			if(gameLogic.autoPlayScheduled)
				gameLogic.roundController.onStateChanged(gameLogic.table.host.state);
		}
		gameLogic.autoPlayScheduled = false;
	}

	private void scheduleAutoPlay(int chairId){
		// Schedules at most one check at a time, since autoPlayScheduled stays true until
		// flushDelayedAction or resetTurnState clears it. Example: the score-board player at chair
		// 2 holds 1 card and the next seat is 2, so a check is posted 1250 ms later; with next
		// seat 0 nothing is posted.
		if(gameLogic.gameState.getMode() == GameMode.ONLINE_JOIN_GAME){
			ClientInfo current = gameLogic.table.getScoreBoard();
			if (current != null 
					&& current.handCards != null 
					&& current.cardCount == 1
					&& !gameLogic.autoPlayScheduled 
					&& chairId == current.chairId){
				gameLogic.autoPlayScheduled = true;
				if(gameLogic.handler != null){
					gameLogic.handler.postDelayed(new DelayedHostCheck(this),1250L);
				}
			}
		}	
	}
	
	@Override
	public void onDataReceived(int seat, int nextActiveSeat, byte[] data, boolean spring) {
		gameLogic.gameStarted = true;
		// The pattern code of this play feeds the last-play state, the multiplier and the display.
		int bombCount = CardUtils.getCardsType(data, data.length);
		gameLogic.gameState.setLastPlay(data, bombCount, seat);
		gameLogic.soundPlayer.onBombEvent(bombCount);
		gameLogic.cardRules.recordPlay(seat, data);
		gameLogic.tableView.setLastPlayed(gameLogic.gameState.getPlayedCards());
		
		gameLogic.gameDisplay.onCardsPlayed(gameLogic.getPlayerInfo(seat), gameLogic.table.host,data, bombCount, spring);
		// Uses the seat that acts next, not the seat that just played.
		scheduleAutoPlay(nextActiveSeat);
		gameLogic.onTurnReady();
		
		// Only other seats' plays come off the remaining-card counter here; the host's own plays
		// are not subtracted.
		if (seat != gameLogic.getHostChairId()) {
			gameLogic.removeCardList(data);
		}
	}

	@Override
	public void onPlayerAction(int chairId,int nextActiveSeat) {
		gameLogic.gameDisplay.setAutoPlay(gameLogic.getPlayerInfo(chairId).canPlay);
		scheduleAutoPlay(nextActiveSeat);
		gameLogic.onTurnReady();
	}

	@Override
	public void onDisconnected() {
		gameLogic.onTurnReady();
	}

	@Override
	public void onLandScoreAction(int chairId, LandScoreAction msg) {
		if (DebugConfig.enabled) {
			Log.d("onLandScore", "userChairId :" + chairId);
		}
		boolean bHuman = gameLogic.getPlayerInfo(chairId).canPlay;
		switch (msg) {
		case LAND_SCORE_QIANGDIZHU:
			// Grabbing applies the LAND_LORD multiplier and hides all prompts first; calling only
			// ensures the base multiple.
			gameLogic.soundPlayer.applyMultiplier(CardType.LAND_LORD);
			gameLogic.gameDisplay.hideAll();
			gameLogic.gameDisplay.setOptions(false, bHuman);
			break;
		case LAND_SCORE_JIAODIZHU:
			gameLogic.soundPlayer.ensureBaseMultiple();
			gameLogic.gameDisplay.setOptions(true, bHuman);
			break;
		case LAND_SCORE_BUJIAO:
			gameLogic.gameDisplay.setTips(true, bHuman);
			break;
		case LAND_SCORE_BUQIANG:
			gameLogic.gameDisplay.setTips(false, bHuman);
			break;
		default:
			break;
		}
		gameLogic.onTurnReady();
	}
	
	@Override
	public void onCardsReceived(int seat, byte[] data) {
		// The given seat becomes the landlord seat in the tracker; the received cards come off the
		// counter only when that seat is the host's.
		gameLogic.gameState.dealHand(data);
		gameLogic.cardRules.setLandlordSeat(seat);
		if (gameLogic.sending)
			gameLogic.roundController.setHandCards(gameLogic.table.host.handCards);
		if (seat == gameLogic.table.host.chairId) {
			gameLogic.removeCardList(data);
		}
		gameLogic.onTurnReady();
	}
	
	@Override
	public void onCardsDealt(int[] chairIds, int flags) {
		gameLogic.gameDisplay.setHintVisible(gameLogic.getPlayerInfo(chairIds[0]).canPlay);

		int bombNum = flags;
		// The flags argument is passed on unchanged as the bomb count of the show-card event.
		gameLogic.soundPlayer.onShowCardEvent(bombNum);
		gameLogic.onTurnReady();
	}

	@Override
	public void onChat(int chairId,String message,int lvl){
		UserInfo user = new UserInfo();
		ClientInfo userInfo;

		userInfo = gameLogic.getPlayerInfo(chairId);
		// UserInfo fields are reused for chat: online marks whether the speaker is the host, and
		// signature holds the message.
		user.online = ((gameLogic.table.host.chairId == chairId) ? true : false);
		user.icon = userInfo.avatar;
		user.signature = message;
		user.level = lvl;
		user.nickname = userInfo.nickName;

		gameLogic.chatManager.showTalk(user,gameLogic.getPlayerInfo(chairId).actionInfo);
	}

	@Override
	public void onRoundStart(ScoreRecord replayData) {

		// Each positive ScoreRecord field removes that many cards from counter slots 1 through 15
		// in field order; for example, roundCount 3 lowers slot 1 by 3. Zero or negative fields
		// change nothing, decreaseRemainCard stops each slot at 0, and no onTurnReady follows.
		if (replayData.roundCount > 0) {
			gameLogic.removeCardCount((byte) 1, replayData.roundCount);
		}
		if (replayData.durationSec > 0) {
			gameLogic.removeCardCount((byte) 2, replayData.durationSec);
		}
		if (replayData.dealerSeat > 0) {
			gameLogic.removeCardCount((byte) 3, replayData.dealerSeat);
		}
		if (replayData.landlordSeat > 0) {
			gameLogic.removeCardCount((byte) 4, replayData.landlordSeat);
		}
		if (replayData.bidScore > 0) {
			gameLogic.removeCardCount((byte) 5, replayData.bidScore);
		}
		if (replayData.multiplier > 0) {
			gameLogic.removeCardCount((byte) 6, replayData.multiplier);
		}
		if (replayData.bombs > 0) {
			gameLogic.removeCardCount((byte) 7, replayData.bombs);
		}
		if (replayData.rockets > 0) {
			gameLogic.removeCardCount((byte) 8, replayData.rockets);
		}
		if (replayData.springs > 0) {
			gameLogic.removeCardCount((byte) 9, replayData.springs);
		}
		if (replayData.antiSprings > 0) {
			gameLogic.removeCardCount((byte) 10, replayData.antiSprings);
		}
		if (replayData.baseScore > 0) {
			gameLogic.removeCardCount((byte) 11, replayData.baseScore);
		}
		if (replayData.totalScore > 0) {
			gameLogic.removeCardCount((byte) 12, replayData.totalScore);
		}
		if (replayData.winnerSeat > 0) {
			gameLogic.removeCardCount((byte) 13, replayData.winnerSeat);
		}
		if (replayData.playerCount > 0) {
			gameLogic.removeCardCount((byte) 14, replayData.playerCount);
		}
		if (replayData.tick > 0) {
			gameLogic.removeCardCount((byte) 15, replayData.tick);
		}

	}
	
	@Override
	public void onStateSync(ReplayData replayData) {
	if (DebugConfig.enabled) {
		Log.v("GameLogic", "onRelink mClientInfos.hashCode:" + gameLogic.table.hashCode() + DebugConfig.threadSuffix());
	}


		// Version 7 rebuilds the landlord seat, the last play and the score-board state; versions
		// 2, 4 and 5 only set the score board to PLAYING_NORMAL; other versions change no state
		// here.
		gameLogic.gameState.applyMessage(replayData);

		if (replayData.version == 7) {
			// 算出地主ID
			boolean playStart = true;
			gameLogic.cardRules.setLandlordSeat(replayData.timeoutSec);
			// retries and token take precedence over priority and checksum as the last play; when
			// neither pair applies, playStart becomes false and no last play is set.
			if (replayData.retries != -1 && replayData.token.length > 0) {
				gameLogic.cardRules.setLastPlayed(replayData.retries, replayData.token);
			}
			else if (replayData.priority != -1 && replayData.checksum.length > 0) {
				gameLogic.cardRules.setLastPlayed(replayData.priority, replayData.checksum);
			} else {
				playStart = false;
			}
			// 更改逻辑状态机状态
			if (gameLogic.table.getScoreBoard() != null) {
				// 需要该玩家出牌
				if (replayData.mode == gameLogic.table.getScoreBoard().chairId) {
					gameLogic.table.getScoreBoard().setState(
							ClientState.NEED_SEND_OUT_CARDS);
				} else {
					if (!playStart) {
						gameLogic.table.getScoreBoard().setState(
								ClientState.PLAYING_NORMAL);
					} else {
						gameLogic.table.getScoreBoard().setState(
								ClientState.NEED_RESPONSE_CARDS);
					}
				}
			}
		} else if (replayData.version == 2 || replayData.version == 4 || replayData.version == 5) {
			gameLogic.table.getScoreBoard().setState(ClientState.PLAYING_NORMAL);
		}
		if(DebugConfig.enabled){
			Log.v("GameLogic", "hostInfo.chairid:"+gameLogic.table.host.chairId);
		}
		// Per-seat card counts come from the lengths of the extra, note and signature arrays, in
		// host, player1, player2 order.
		gameLogic.cardRules.updateCardsLeft(gameLogic.table.host.chairId, replayData.extra.length);
		gameLogic.cardRules.updateCardsLeft(gameLogic.table.player1.chairId, replayData.note.length);
		gameLogic.cardRules.updateCardsLeft(gameLogic.table.player2.chairId, replayData.signature.length);
	}

	@Override
	public void onScoreUpdated(int type,int mul) {
		gameLogic.soundPlayer.onMultipleChanged(type, mul);
		
	}

	@Override
	public void onTurnChanged(int chairId, int flag) {
		// Records the turn only when the chair resolves to a player; it sets pendingShow but does
		// not call onTurnReady.
		if (gameLogic.getPlayerInfo(chairId) != null) {
			gameLogic.pendingShow = true;
			gameLogic.lastActionChair = chairId;
			gameLogic.lastActionValue = flag;
		}
	}
	
	@Override
	public void onCardsPlayedBy(int chairId, byte[] cards) {
		gameLogic.gameState.setPlayerCards(chairId,cards);
	}

	@Override
	public void onTimerUpdated(int mode,int timeout) {
		// Either mode code sets gameOver; the timeout is ignored, and any other mode leaves
		// gameOver unchanged.
		if (30001 == mode) {
			gameLogic.gameOver = true;
		} else if (10101 == mode) {
			gameLogic.gameOver = true;
		}
		
	}


}
