/*
 * Getters for a game's start, end and turn times, and for ClientInfo of players, scoreboard, deck
 * and last cards.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.client.ClientInfo;

public interface ScoreSource
{
    long getStartTime();

    long getEndTime();

    long getTurnTime();

    ClientInfo getPlayerInfo(final int type);

    ClientInfo getScoreBoard();

    ClientInfo getDeck();

    ClientInfo getLastCards();

}
