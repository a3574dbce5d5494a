/*
 * Pairs a seat's ReqGetTaskAward record with a ready flag; OnlineGameState.containsSeat reads
 * seatInfo.taskId, so seatInfo must be non-null once stored.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.ReqGetTaskAward;

public class SeatEntry {

	public ReqGetTaskAward seatInfo;
	public boolean ready = false;
	
	public SeatEntry(ReqGetTaskAward seatInfo, boolean ready){
		this.seatInfo = seatInfo;
		this.ready = ready;
	}
}
