/*
 * Gives an empty default body for every table, round, prop, coin and connection callback, so a
 * subclass overrides only the events it needs. OnlineGameState collects these objects through
 * addListener.
 */
package com.jaldeto.games.doudizhu.online;

public class OnlineEventAdapter {
	
	public void onSeatChanged( int seat, int index ){}

	public void onRoomChanged( int room, int index ){}

	public void onRoundBegin(){}

	public void onRoundEnd(){}
	
	public void onTableReset(){}
	
	public void onPropUpdated(PropStack prop){}
	
	public void onPropsUpdated(PropStack[] props){}
	
	public void onPlayerReady(int delta){}
	
	public void onDealStart(){}
	
	public void onPlayerLeft(int id){}
	
	public void onBidStart(){}
	
	public void onTurnChanged(int delta, int current){}
	
	public void onCardsDealt(){}
	
	public void onGameOver(){}
	
	public void onTimeout(){}
	
	public void onPause(){}
	
	public void onResume(){}
	
	public void onDisconnect(){}
	
	public void onCoinsChanged(long oldValue){}
	
	public void onScoreChanged(long oldValue){}
	
	public void onGameStart(){}
	
	public void onGameEnd(){}
	
	/**
	 * Carries the settlement payment, a coin amount and the props granted; like every other hook
	 * here, the base body does nothing.
	 */
	public void onSettlement(int pay, long coins, PropStack[] props){}
	
}
