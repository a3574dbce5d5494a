/*
 * Read-only view of a turn: whether it is finished, plus a score and a count.
 */
package com.jaldeto.games.doudizhu.bubble;

public interface TurnState
{
	public boolean isFinished();

	public int getScore();

	public int getCount();
}
