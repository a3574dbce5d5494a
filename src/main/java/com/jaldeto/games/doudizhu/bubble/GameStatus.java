/*
 * Getters for a game's phase, mode, records, last play seat, card lists and turn count.
 */
package com.jaldeto.games.doudizhu.bubble;

import java.util.List;

public interface GameStatus
{
    GamePhase getPhase();

    GameMode getMode();

    List getRecords();

    int getLastPlaySeat();

    List getPlayerCards(final int player);

    List getHandCards();

    List getPlayedCards();

    int getTurnCount();
}
