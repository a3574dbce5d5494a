/*
 * One rank tier: its name, the score threshold findRankForScore compares against, and the 1-based
 * position sortRanks assigns.
 */
package com.jaldeto.games.doudizhu.online;

public class RankEntry {

	public int rank = 0;
	public String name;
	public int score = 0;
	
}
