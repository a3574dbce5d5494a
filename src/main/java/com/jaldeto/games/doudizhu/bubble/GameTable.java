/*
 * Contract for a card table: readiness and game-over checks, a canPlay check plus removal and play
 * of cards for a touch, encoding card state to bytes, dealing hands and reserve, and reset.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.june.game.uiframework.TouchEvent;

import java.util.List;

public interface GameTable
{
	public boolean isReady();

        public byte[] encodeCards(CardState stateList);

        public void removeCards(TouchEvent event);

        public void playCards(TouchEvent event);

        public void reset();

	public boolean isGameOver();

	public boolean canPlay(TouchEvent event);

	public void setHands(List hand0, List hand1);

        public void sendCards(List reserve, CardState cardState);
}
