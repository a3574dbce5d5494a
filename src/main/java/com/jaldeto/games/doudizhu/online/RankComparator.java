/*
 * Orders RankEntry objects by ascending score for OnlineGameState.sortRanks and treats equal
 * scores as equal.
 */
package com.jaldeto.games.doudizhu.online;

import java.util.Comparator;

class RankComparator implements Comparator
{
	final OnlineGameState outer;
	
	RankComparator( OnlineGameState state )
	{
		this.outer = state;
	}

	public int compare(Object lhs, Object rhs) {
		return this.compareRank(( RankEntry)lhs, (RankEntry)rhs);
		
	}
	
	public int compareRank( RankEntry lhs, RankEntry rhs)
	{
		// Explicit comparisons instead of subtraction keep the result correct even when scores of
		// opposite sign would overflow an int difference.
		if( lhs.score < rhs.score )
		{
			return -1;
		}
		
		if( lhs.score > rhs.score )
		{
			return 1;
		}
		
		return 0;
	}

}
