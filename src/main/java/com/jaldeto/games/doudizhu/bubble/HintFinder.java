/*
 * Widens a player's partial selection into a playable set and raises the added cards. computeHint
 * picks a search from the phase. When leading, it grows the selection into a straight from the
 * hand. When answering, it reads the last play's type from CardUtils and first tries pairing a
 * rank 16 card with a rank 17 one, then a search for that type. Found cards become STAND_OUT in
 * the hand list that HandController also holds, and hinted stays true until resetHint. Phase, hand
 * and last cards must be set first.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HintFinder {
	private ClientState phase;
	private List hand;
	private List lastCards;
	
	private boolean hinted;
	
	public void resetHint() {
		hinted = false;
	}
	
	public void setHand(List hand) {
		this.hand = hand;
	}
	
	public void setLastCards (List lastCards) {
		this.lastCards = lastCards;
	}
	
	public void setPhase(ClientState phase) {
		this.phase = phase;
	}
	
	public boolean isHinted() {
		return hinted;
	}
	
	public void computeHint(List selectedCards) {
		List cards = null;
		// With any other phase, including null, no search runs and hinted stays false.
		if (phase == ClientState.NEED_SEND_OUT_CARDS || phase == ClientState.DIZHU_NEED_SEND_FIRST_CARDS) {
			cards = findLeadHint(selectedCards);
		} else if (phase == ClientState.NEED_RESPONSE_CARDS) {
			cards = findResponse(selectedCards);
		}
		
		if (cards != null) {
			hinted = true;
			for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
				Card hintedCard = (Card) iter.next();
				for (Iterator handIter = hand.iterator(); handIter.hasNext(); ) {
					Card handCard = (Card) handIter.next();
					if (handCard.code == hintedCard.code) {
						handCard.state = CardState.STAND_OUT;
						break;
					}
				}
			}
		}
	}
	
	private List findLeadHint(List standOutCards) {
		List cards = findStraight(standOutCards);
		return (cards == null) ? null : cards;
	}
	
	/**
	 * Builds a straight of at least five cards from the selected cards, which must all
	 * have different ranks, filling the gaps and extending it with cards from the hand.
	 */
	private List findStraight(List standOutCards) {
		// Treats the first selected card as the high end and the last as the low end, so it relies
		// on the selection being in descending rank order. The duplicate check compares only
		// neighbours, which suffices in that order. A top card above rank 14 gives no straight.
		if (standOutCards == null || standOutCards.size() == 0) {
			return null;
		}
		Card lastCard = (Card) standOutCards.get(standOutCards.size() - 1);
		Card firstCard = (Card) standOutCards.get(0);
		if (firstCard.rank > 14) {
			return null;
		}
		Card backCard = (Card) standOutCards.get(0);
		for (int i = 1; i < standOutCards.size(); ++i) {
			if (backCard.rank == ((Card) standOutCards.get(i)).rank) {
				return null;
			}
			backCard = (Card) standOutCards.get(i);
		}
		
		// Example: selected ranks 9 then 6 give 6, then 7 and 8 from the hand, then 9. If 7 or 8
		// is missing, the result is null.
		List straightCards = new ArrayList();
		straightCards.add(lastCard);
		if (firstCard.rank > lastCard.rank) {
			for (int i = lastCard.rank + 1; i < firstCard.rank; ++i) {
				Card card = findCardOfRank(i);
				if (card == null) {
					return null;
				}
				straightCards.add(card);
			}
			straightCards.add(firstCard);
		}
		// straight already formed.
		if (straightCards.size() >= 5) {
			return straightCards;
		}
		// try to find cards up.
		Card highEnd = extendStraightUp(straightCards, firstCard.rank + 1, 14, 5);
		// Continuing the example with four cards, one card of rank 10 is added if held and becomes
		// the high end. With five reached, the downward pass adds nothing. Each end falls back to
		// the selected card when its pass adds none.
		if (highEnd == null) {
			highEnd = firstCard; 
		}
		// try to find cards down.
		Card lowEnd = extendStraightDown(straightCards, lastCard.rank - 1, 3, 5);
		if (lowEnd == null) {
			lowEnd = lastCard;
		}
		// This may push the straight past five, e.g. adding J and Q above 10 when each is held
		// exactly once.
		fillSequence(straightCards, highEnd, lowEnd);
		if (straightCards.size() >= 5) {
			return straightCards;
		} else {
			return null;
		}		
	}
	
	/**
	 * Add all sequential cards regardless the desired size of straightCards,
	 * as long as the hand holds exactly one card of each rank.
	 */
	private void fillSequence(List straightCards, Card highEnd, Card lowEnd) {
		// Counts only ranks 3 to 14 above the high end or below the low end, and composedSequences
		// keeps the last card seen per rank. Any count other than 1 stops the run in that
		// direction.
		if (highEnd == null && lowEnd == null) {
			return;
		}
		Map composedSequences = new HashMap();
		int[] cardCount = new int[15];
		for (int i = 0; i < hand.size(); ++i) {
			Card card = (Card) hand.get(i);
			if (card.rank >= 3 && card.rank <= 14) {
				if (highEnd != null && card.rank > highEnd.rank) {
					composedSequences.put(card.rank, card);
					++cardCount[card.rank];
				} else if (lowEnd != null && card.rank < lowEnd.rank) {
					composedSequences.put(card.rank, card);
					++cardCount[card.rank];
				}
			}
		}
		if (highEnd != null) {
			for (int i = highEnd.rank + 1; i <= 14; ++i) {
				if (cardCount[i] == 1) {
					straightCards.add(composedSequences.get(i));
				} else {
					break;
				}
			}
		}
		if (lowEnd != null) {
			for (int i = lowEnd.rank - 1; i >= 3; --i) {
				if (cardCount[i] == 1) {
					straightCards.add(composedSequences.get(i));
				} else {
					break;
				}
			}
		}
		return;
	}
	
	/**
	 * Add cards to straightCards until either it contains exactly the number of 
	 * cards specified or the maximum rank is reached, whichever set in first. 
	 * Returns the last card added, or null if none.
	 */
	private Card extendStraightUp(List straightCards, int minRank, int maxRank, 
			int finalSize) {
		// If the list already holds finalSize cards or more, nothing is added and null is
		// returned. Otherwise the first rank not held ends the run.
		int remainingCardCount = finalSize - straightCards.size();
		Card lastCard = null;
		for (int i = minRank; i <= maxRank && remainingCardCount > 0; ++i) {
			Card foundCard = findCardOfRank(i);
			if (foundCard == null) {
				break;
			}
			straightCards.add(foundCard);
			--remainingCardCount;
			lastCard = foundCard;
		}
		return lastCard;
	}
	
	/**
	 * Add cards to straightCards until either it contains exactly the number of 
	 * cards specified or the minimum rank is reached, whichever set in first. 
	 * Returns the last card added, or null if none.
	 */
	private Card extendStraightDown(List straightCards, int maxRank, int minRank, 
			int finalSize) {
		int remainingCardCount = finalSize - straightCards.size();
		Card lastCard = null;
		for (int i = maxRank; i >= minRank && remainingCardCount > 0; --i) {
			Card foundCard = findCardOfRank(i);
			if (foundCard == null) {
				break;
			}
			straightCards.add(foundCard);
			--remainingCardCount;
			lastCard = foundCard;
		}
		return lastCard;
	}
	
	/**
	 * Find one card of specified rank within user's hand.
	 */
	private Card findCardOfRank(int rank) {
		// Returns the first card with that rank in hand list order.
		for (int j = 0; j < hand.size(); ++j) {
			if (((Card) hand.get(j)).rank == rank) {
				return (Card) hand.get(j);
			}
		}
		return null;
	}
	
	private List findResponse(List standOutCards) {
		if (lastCards == null || lastCards.size() == 0) {
			return null;
		}
		byte[] lastRoundCards = new byte[lastCards.size()];
		for (int i = 0; i < lastCards.size(); ++i) {
			lastRoundCards[i] = ((Card) lastCards.get(i)).code;
		}
		
		int cardsType = CardUtils.getCardsType(lastRoundCards, 
				lastRoundCards.length);
		List cards = null;

		// For any nonzero last-play type, a selected rank 16 or 17 card whose partner is in the
		// hand is hinted before the type-specific search.
		if (cardsType != 0) {
			cards = findRocketResponse(standOutCards);
			if (cards != null) {
				// respond with the joker pair
				return cards;
			}
		}

		// Types 1 to 9 pick a search; any other type gives no hint.
		switch (cardsType) {
		case 1:
			cards = findSingleResponse(standOutCards);
			break;
		case 2:
		case 3:
		case 4:
			cards = findTripleResponse(standOutCards);
			break;
		case 5:
			cards = findStraightResponse(standOutCards);
			break;
		case 6:
			cards = findPairResponse(standOutCards);
			break;
		case 7:
		case 8:
		case 9:
			cards = findComplexResponse(standOutCards);
			break;
		default:
			cards = null;
		}
		return cards;
	}
	
	private List findStraightResponse(List standOutCards) {
		if (standOutCards == null || standOutCards.size() == 0 
				|| !isValidStraight(standOutCards)) {
			return null;
		}
		Card lastCard = (Card) standOutCards.get(standOutCards.size() - 1);
		Card firstCard = (Card) standOutCards.get(0);
		// The last play's size is the length to match, and its last card is taken as its lowest.
		// Example: against 5-6-7-8-9, selecting 10 then 8 fills in 9 and extends up with J and Q.
		// If Q is missing, the downward pass adds 7 and never goes to 5 or below.
		Card lastStraightCard = (Card) lastCards.get(lastCards.size() - 1);
		int lastType = lastCards.size();

		List straightCards = new ArrayList();
		straightCards.add(lastCard);
		if (firstCard.rank > lastCard.rank) {
			for (int i = lastCard.rank + 1; i < firstCard.rank; ++i) {
				Card card = findCardOfRank(i);
				if (card == null) {
					return null;
				}
				straightCards.add(card);
			}
			straightCards.add(firstCard);
		}
		if (straightCards.size() == lastType) {
			return straightCards;
		}
		extendStraightUp(straightCards, firstCard.rank + 1, 14, lastType);
		if (straightCards.size() != lastType) {
			// still not enough; the lowest card must stay above the last play's lowest.
			extendStraightDown(straightCards, lastCard.rank - 1, 
					lastStraightCard.rank + 1, lastType);
			if (straightCards.size() != lastType) {
				straightCards = null;
			}
		}
		return straightCards;
	}
	
	/**
	 * Rejects a selection whose top card is above rank 14, whose lowest card does not beat the
	 * last play's lowest, that spans more ranks than the last play holds, or that has equal
	 * neighbouring ranks.
	 */
	private boolean isValidStraight(List cards) {
		Card lastCard = (Card) cards.get(cards.size() - 1);
		Card firstCard = (Card) cards.get(0);
		if (firstCard.rank > 14) {
			return false;
		}
		Card lastStraightCard = (Card) lastCards.get(lastCards.size() - 1);
		if (lastCard.rank <= lastStraightCard.rank) {
			return false;
		}
		if (firstCard.rank - lastCard.rank + 1 > lastCards.size()) {
			return false;
		}
		Card backCard = (Card) cards.get(0);
		for (int i = 1; i < cards.size(); ++i) {
			if (backCard.rank == ((Card) cards.get(i)).rank) {
				return false;
			}
			backCard = (Card) cards.get(i);
		}		
		return true;
	}
	
	private List findSingleResponse(List standOutCards) {
		// Needs exactly one raised card that outranks the last play's first card, and adds one
		// other hand card of the same rank. Example: against a rank 7, a raised 9 with a second 9
		// held gives both 9s; with no second 9 it gives null.
		if (standOutCards == null || standOutCards.size() != 1) {
			return null;
		}
		Card card = (Card) standOutCards.get(0);
		Card lastCard = (Card) lastCards.get(0);
		if (card.rank <= lastCard.rank) {
			return null;
		}
		List cards = new ArrayList();
		cards.add(card);
		for (int i = 0; i < hand.size(); ++i) {
			Card iterCard = (Card) hand.get(i);
			if (iterCard.rank == card.rank && iterCard.code != card.code) {
				cards.add(iterCard);
				return cards;
			}
		}
		return null;
	}
	
	private List findPairResponse(List standOutCards) {
		return null;
	}
	
	private List findTripleResponse(List standOutCards) {
		if (standOutCards == null || standOutCards.size() != 1) {
			return null;
		}
		Card card = (Card) standOutCards.get(0);
		Card lastCard = (Card) lastCards.get(0);
		// Finds the rank of the first run of three equal neighbouring ranks in the last play; with
		// no such run, no hint is given. Example: 5,5,5,3 gives rank 5, and a raised 8 with two
		// more 8s in hand returns three 8s.
		int heapSize = 1;
		for (int i = 1; i < lastCards.size(); ++i) {
			if (lastCard.rank == ((Card) lastCards.get(i)).rank) {
				++heapSize;
				if (heapSize == 3) {
					break;
				}
			} else {
				lastCard = (Card) lastCards.get(i);
				heapSize = 1;
			}
		}
		if (heapSize != 3) {
			return null;
		}
		if (card.rank <= lastCard.rank) {
			return null;
		}
		heapSize = 1;
		List cards = new ArrayList();
		cards.add(card);
		for (int i = 0; i < hand.size(); ++i) {
			Card iterCard = (Card) hand.get(i);
			if (iterCard.rank == card.rank && iterCard.code != card.code) {
				cards.add(iterCard);
				++heapSize;
				if (heapSize == 3) {
					return cards;
				}
			}
		}
		return null;
	}
	
	private List findComplexResponse(List standOutCards) {
		return null;
	}
	
	private List findRocketResponse(List standOutCards) {
		if (standOutCards == null || standOutCards.size() != 1) {
			return null;
		}
		Card card = (Card) standOutCards.get(0);
		List cards = new ArrayList();
		cards.add(card);
		int choco = 0;
		// The first hand card of the partner rank completes the pair; if none is held, the result
		// is null.
		if (card.rank == 16) {
			choco = 17;
		} else if (card.rank == 17) {
			choco = 16;
		} else {
			return null;
		}
		for (int i = 0; i < hand.size(); ++i) {
			Card iterCard = (Card) hand.get(i);
			if (iterCard.rank == choco) {
				cards.add(iterCard);
				return cards;
			}
		}
		return null;
	}
}
