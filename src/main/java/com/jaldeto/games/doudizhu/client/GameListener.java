/*
 * Callbacks covering dealing, bidding, play, scoring, timers, chat, state sync and connection
 * loss, so a screen can react without polling client state.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;

/**
 * Receives game events from the GameClient it was added to.
 */
public interface GameListener {
	void onCardsDealt(int[] cards, int pendingCard);
	void onDataReceived(int bid, int datauserId, byte[] data, boolean suited);
	void onGameEnd(boolean success);
	/**
	 * Receives three long values in the same order as ScoreSource's start, end and turn times.
	 */
	void onSettle(boolean isHalfRound, long startTime, long endTime, long turnTime);
	void onRoleAssigned(PlayerRole role);
	void onRoleRemoved(PlayerRole role);
	void onScoreUpdated(int coins, int seat);
	void onTimerUpdated(int seconds, int seat);
	void onCardsPlayedBy(int coins, byte[] hand);
	void onCardsReceived(int coins, byte[] suit); 
	void onStateSync(ReplayData suit);
	void onTimeout(int timeoutSec);
	void onTurnChanged(int coins, int coins1);
	void onPlayerAction(int coins, int coins1);
	/**
	 * Takes the seat as coins, together with a LandScoreAction such as those
	 * ClientInfoManager.onLandScore returns.
	 */
	void onLandScoreAction(int coins, LandScoreAction action);
	void onChat(int coins, String msg, int suited);
	void onRoundStart(ScoreRecord record);
	void onReady();
	/**
	 * Called when the connection is lost.
	 */
	void onDisconnected();
}
