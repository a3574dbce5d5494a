/*
 * Holds one client's record of a round: phase, mode, hand, the latest played cards with their seat
 * and a value kept in multiple, and per-seat card lists. applyMessage feeds ReplayData into
 * setGameStart, dealHand and setLastPlay, while endGame, exitGame, resetToIdle and reset move the
 * phase back and clear parts of this state. reset creates cardsByPlayer, so it must run before
 * setPlayerCards or getPlayerCards, which would otherwise meet a null map.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.proto.ReplayData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameState implements GameStatus {
	List hand;
	List playedCards;
	List lastPlayedCards;
	HashMap cardsByPlayer;

	int multiple;
	
	GameMode mode;
	GamePhase status;
	public int position;
	
	public GameState() {
		status = GamePhase.NOT_START;
	}
	
	@Override
	public GameMode getMode() {
		return mode;
	}
	
	@Override
	public GamePhase getPhase() {
		return status;
	}
	
	@Override
	public List getHandCards() {
		return hand;
	}
	
	@Override
	public List getPlayedCards() {
		return playedCards;
	}
	
	@Override
	public List getRecords() {
		return lastPlayedCards;
	}
	
	@Override
	public int getLastPlaySeat() {
		return position;
	}
	
	/**
	 * Returns multiple, which setLastPlay fills with the played cards' type and the end and reset
	 * methods set to 100.
	 */
	@Override
	public int getTurnCount() {
		return multiple;
	}
	
	@Override
	public List getPlayerCards(int roomId) {
		return (List) cardsByPlayer.get(roomId);
	}
	
	/**
	 * An empty array stores null for the seat instead of an empty list, so getPlayerCards then
	 * returns null.
	 */
	public void setPlayerCards(int roomId, byte[] cards) {
		if (cards.length > 0) {
			List playerCards = new ArrayList();
			for (int i = 0; i < cards.length; ++i) {
				playerCards.add(Card.fromCode(cards[i]));
			}
			cardsByPlayer.put(roomId, playerCards);
		} else {
			cardsByPlayer.put(roomId, null);
		}
	}
	
	public void reset() {
		status = GamePhase.NOT_START;
		hand = null;
		playedCards = null;
		cardsByPlayer = new HashMap(3);
		multiple = 100;
	}
	
	/**
	 * Versions 2, 4 and 5 only mark the start. Version 7 deals hint as the hand and records
	 * checksum as the last play from seat priority, or token from seat retries when priority is
	 * -1. Any other version is ignored.
	 */
	public void applyMessage(ReplayData message) {
		if (message.version == 2
				|| message.version == 4
				|| message.version == 5) {
			setGameStart();
		} else if (message.version == 7) {
			dealHand(message.hint);
			if (message.priority != -1) {
				setLastPlay(message.checksum, CardUtils.getCardsType(message.checksum,
						message.checksum.length), message.priority);
			} else if (message.retries != -1) {
				setLastPlay(message.token, CardUtils.getCardsType(message.token,
						message.token.length), message.retries);
			}
		}
	}
	
	public void setGameStart() {
		status = GamePhase.GAME_START;
	}
	
	public void dealHand(byte[] cardCodes) {
		status = GamePhase.START_PLAYING;

		hand = new ArrayList();
		for (int i = 0; i < cardCodes.length; ++i) {
			hand.add(Card.fromCode(cardCodes[i]));
		}
	}
	
	public void endGame() {
		playedCards = null;
		multiple = 100;
		status = GamePhase.GAME_END;
	}
	
	public void exitGame() {
		playedCards = null;
		multiple = 100;
		status = GamePhase.GAME_EXIT_END;
	}
	
	public void resetToIdle() {
		status = GamePhase.NOT_START;
		hand = null;
		playedCards = null;
		multiple = 100;
	}
	
	/**
	 * lastPlayedCards points at the same new list and keeps it after endGame, exitGame or
	 * resetToIdle set playedCards to null.
	 */
	public void setLastPlay(byte[] cardCodes, int multiple, int position) {
		this.position = position;
		playedCards = new ArrayList();
		for (int i = 0; i < cardCodes.length; ++i) {
			playedCards.add(Card.fromCode(cardCodes[i]));
		}
		lastPlayedCards = playedCards;
		this.multiple = multiple;
	}
}
