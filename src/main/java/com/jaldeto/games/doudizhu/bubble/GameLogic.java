/*
 * Holds the state for one game table: the game state, multiplier manager, hand view, round tracker
 * and a 17-slot remaining-card counter, and hands its listener objects to the client and UI
 * through getters. attach must run before events arrive, since it takes the table from the room
 * and builds the auto-action handler. Event and button handlers call onTurnReady, which sets
 * turnPending; the render side then calls consumeRedraw, which clears it and reports whether to
 * redraw.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.buttons.ActionCallback;
import com.jaldeto.games.doudizhu.activities.buttons.AutoActionHandler;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientInfoManager;
import com.jaldeto.games.doudizhu.client.GameClient;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.NetworkChannel;
import com.jaldeto.games.doudizhu.strategy.RoundTracker;

public class GameLogic{
	Context context;

	TalkBubbleManager chatManager;
	GameController gameDisplay;
	GameClient gameRoom;
	
	ActionCallback androidManager;
	AutoActionHandler roundController;
	
	private boolean needRedraw;
	private boolean turnPending;
	private boolean skipNextUpdate;

	/**
	 * These helpers are built in field initialisers and only keep the reference when constructed,
	 * so no GameLogic field is read before the constructor body runs.
	 */
	private GameEventListener gameListener = new GameEventListener(this);

	MultipleManager soundPlayer = new MultipleManager();
	
	GameState gameState = new GameState();
	
	PlayCallback playCallback = new PlayCallback(this);

	private ButtonActionListener buttonListener = new ButtonActionListener(this);
	
	HandController tableView = new HandController();
	RoundTracker cardRules = new RoundTracker();

	ClientInfoManager table;
	
	/**
	 * While true, every onTurnReady forwards the host state to the auto-action handler;
	 * clearSending turns it off.
	 */
	boolean sending = false;

	SharedPreferences prefs;

	public GameLogic(Context context){
		this.context = context;

		this.gameDisplay = GameController.getInstance();
		prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
		this.chatManager = new TalkBubbleManager(context);
		// postOnlineChair and postOnlineTask post through this main-looper handler and expect it
		// to be non-null.
		handler = new Handler(Looper.getMainLooper()); 

	}

	private int baseScore = 0;

	boolean gameOver = false;
	
	public GameListener getGameListener(){
		return gameListener;
	}
	
	public NetworkChannel getPlayCallback(){
		return playCallback;
	}
	
	public TurnState getSoundPlayer(){
		return soundPlayer;
	}
	
	public GameStatus getGameState(){
		return gameState;
	}
	
	public byte getHostChairId() {
		// Returns -1 when the table or host is missing or the host has no chair yet; otherwise
		// returns the chair id cast to byte.
		if (table!= null && table.host != null && table.host.chairId != -1) {
			return (byte) table.host.chairId;
		} else {
			if (DebugConfig.enabled) {
				Log.d("GameLogic", "getHostChairId error. host chair id is null.");
			}
		}
		return -1;
	}
	
	public ScoreSource getHostInfo(){
		return table;
	}

	boolean autoPlayScheduled = false;
	
	final void resetTurnState(){
		gameOver = false;
		autoPlayScheduled = false;
	}
	
	ClientInfo getPlayerInfo(int chairId) {
		return table.getSeat(chairId);
	}

	public GameTable getTableView(){
		return tableView;
	}

	public ButtonHandler getButtonListener(){
		return buttonListener;
	}

	/**
	 * table must be taken from the room before setGameMode. roundController needs gameRoom
	 * stored first, because it is handed the room.
	 */
	public void attach(GameClient gameRoom, GameMode mode, ActionCallback androidManager) {

		this.androidManager = androidManager;
		
		this.gameRoom = gameRoom;
		
		gameState.mode = mode;
		
		table = this.gameRoom.getClientInfoManager();
		table.setGameMode(mode);
		
		cardRules.setPlayMode(mode);
		soundPlayer.setGameMode(mode);
		chatManager.setListener(gameRoom);
		// Resets the multiplier manager and game state for the new mode before any event arrives.
		soundPlayer.reset();
		gameState.reset();

		roundController = new AutoActionHandler(this,gameRoom);
		
		gameDisplay.pause();

		// Drops any refresh request left over from a previous table.
		turnPending = false;
		tableView.bindView(gameDisplay,this);
	}
	
	public void onExit(){
		gameDisplay.resume();
		// Stops room callbacks from reaching this table's listener.
		gameRoom.removeListener(gameListener);
	}

	
	/**
	 * Reports true when a refresh was requested since the last call, when the room is connected,
	 * or once after markSkipNextUpdate. Example: onTurnReady with a disconnected room gives true,
	 * and the next call with nothing new gives false. Every call also stops the display and pushes
	 * the host state into the hand view.
	 */
	public boolean consumeRedraw() {
		needRedraw = false;

		if (turnPending) {
			needRedraw = true;
			turnPending = false;
		}

		gameDisplay.stop();

		if (gameRoom.isConnected()) {
			needRedraw = true;
		}
		if (table.host != null) {
			tableView.setPhase(table.host.state);
		}
		// 一次性强制刷新
		if (skipNextUpdate) {
			skipNextUpdate = false;
			return true;
		}
		return needRedraw;
	}

	private boolean isValidCard(byte card) {
		// Valid slots are 1 through 15, so slots 0 and 16 are filled by resetRemainCards but never
		// read or decreased.
		return (card >= 1 && card <= 15);
	}

	// 记牌：每种牌的剩余张数
	private int[] remainCards = new int[17];

	public boolean pendingShow = false;
	public boolean gameStarted = false;
	public int lastActionChair = -1;
	public int lastActionValue = 0;

	public void clearSending(){
		sending = false;
	}

	public void removeCardList(byte[] cardList) {
		for (int i = 0; i < cardList.length; i++) {
			removeCard(cardList[i]);
		}
	}

	final void resetRemainCards() {
		for (int i = 0; i < remainCards.length; i++) {
			// Every slot starts at 4, then slots 14 and 15 drop to 1: after a reset
			// getRemainCount(3) is 4 and getRemainCount(14) is 1. Before the first reset all
			// counts are 0.
			remainCards[i] = 4;
		}
		// 14、15 号牌各只有一张
		remainCards[14] = 1;
		remainCards[15] = 1;
	}
	
	public int getRemainCount(byte aCard) {
		if (!isValidCard(aCard)) {
			return 0;
		}
		return remainCards[aCard];
	}

	public void removeCard(byte card) {
		// The raw card byte is mapped to its value slot with CardUtils.getCardValue before the
		// count drops.
		decreaseRemainCard(CardUtils.getCardValue(card));
	}

	public void decreaseRemainCard(byte handId) {
		if (isValidCard(handId) ) {
			int val = remainCards[handId];
			// Counts stop at 0; extra removals, such as duplicates, are only logged.
			if(val <= 0){
				if (DebugConfig.enabled) {
					Log.d("GameLogic", "decreaseRemainCard. remain card count less 0. card:" + handId);
				}
			}else{
				remainCards[handId] = val - 1;
			}
		}
	}

	public void removeCardCount(byte handId, int num) {
		// A num of zero or less removes nothing.
		for (int i = 0; i < num; i++) {
			decreaseRemainCard(handId);
		}
	}
	
	public boolean isGameOver(){
		return gameOver;
	}

	public void setBaseScore(int baseScore) {
		this.baseScore = baseScore;
	}

	public int getBaseScore() {
		return baseScore;
	}

	final void onTurnReady(){
		turnPending = true;
		// Only when sending is on does a refresh request also drive the auto-action handler with
		// the host state.
		if(sending)
			roundController.onStateChanged(table.host.state);
	}
		
	/**
	 * Assigned in the constructor; scheduleAutoPlay checks it for null before posting.
	 */
	public Handler handler = null;
	
	public void markSkipNextUpdate(){
		skipNextUpdate = true;
	}

	public void postOnlineChair(int chairId) {
		// Both post methods run their task later on the main thread, not inline.
		handler.post(new OnlineChairTask(this, chairId));
	}

	public void postOnlineTask() {
		handler.post(new OnlineStateTask(this));
	}
	
}
