/*
 * Turns touches on the player's hand into card selection, drag-to-play and hints, moving each Card
 * through the CardState values. The touch methods share the flying flag. canPlay(TouchEvent)
 * clears it, playCards sets it when it lifts cards to FLY, and removeCards reads it to either send
 * the FLY codes to the session's play callback or settle taps into raised and lowered cards. Plays
 * are judged with CardUtils against the phase and the last play. HintFinder shares the card list
 * and may raise more cards. bindView and setHands must run before any touch counts.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.graphics.Rect;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.june.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandController implements GameTable {
	private GameLogic session;
	private GameController gameView;

	private ClientState phase;
	
	/**
	 * Parallel lists: the rect at index i is the touch area of the card at index i, and
	 * hasCardLayout refuses touches when their sizes differ.
	 */
	private List cards;
	private List cardRects;
	/**
	 * Set by bindView to the strip from TableLayout.bottomY to the screen bottom; a drag above its
	 * top is a play gesture.
	 */
	private Rect bounds;

	private boolean flying;

	private List lastCards;

	private HintFinder hintFinder;
	// set once the user lowers a raised card; no hint is given after that.
	private boolean suppressHint;
	
	public HandController() {
		hintFinder = new HintFinder();
	}

	/**
	 * Only a real phase change clears suppressHint and the hint flag, so setting the same phase
	 * again keeps them; the finder still gets the phase on every call.
	 */
	public void setPhase(ClientState phase) {
		if (phase != this.phase) {
			suppressHint = false;
			hintFinder.resetHint();
		}
		hintFinder.setPhase(phase);
		this.phase = phase;
	}
	
	/**
	 * In ONLINE_JOIN_GAME mode any non-null phase allows touches; in other modes only
	 * NEED_RESPONSE_CARDS, NEED_SEND_OUT_CARDS and DIZHU_NEED_SEND_FIRST_CARDS do.
	 */
	private boolean canPlay() {
		boolean canPlay = true;
		if (session.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
			if (phase == null) {
				canPlay = false;
			}
		} else if (phase == null 
				|| (phase != ClientState.NEED_RESPONSE_CARDS 
						&& phase != ClientState.NEED_SEND_OUT_CARDS 
						&& phase != ClientState.DIZHU_NEED_SEND_FIRST_CARDS)) {
			canPlay = false;
		}
		return canPlay;
	}
	
	private boolean hasCardLayout() {
		return cards != null && cardRects != null && bounds != null && cards.size() == cardRects.size();
	}
	
	public void bindView(GameController gameView, GameLogic session) {
		this.session = session;
		this.gameView = gameView;
		bounds = new Rect();
		bounds.left = 0;
		bounds.top = TableLayout.bottomY;
		bounds.right = TableLayout.screenWidth;
		bounds.bottom = TableLayout.screenHeight;
	}
	
	@Override
	public void setHands(List cardRects, List cardList) {
		this.cardRects = cardRects;
		this.cards = cardList;
		hintFinder.setHand(this.cards);
	}

	public void setLastPlayed(List cards) {
		lastCards = cards;
		hintFinder.setLastCards(cards);
	}
	
	/**
	 * Returns true for any allowed touch inside the hand area, even one between cards. Every rect
	 * is tested, so overlapping rects mark each card under the point.
	 */
	@Override
	public boolean canPlay(TouchEvent e) {
		boolean res = false;
		flying = false;
		if (canPlay() && hasCardLayout() && bounds.contains(e.x, e.y)) {
			for (int i = 0; i < cardRects.size(); ++i) {
				Rect cardRect = (Rect) cardRects.get(i);
				if (cardRect.contains(e.x, e.y)) {
					Card card = (Card) cards.get(i);
					if (card.state == CardState.NORMAL) {
						card.state = CardState.CHOOSE_NORMAL_DOWN;
					} else if (card.state == CardState.STAND_OUT) {
						card.state = CardState.CHOOSE_STAND_OUT;
					}
				}

			}
			res = true;
		}
		return res;
	}

	@Override
	public void playCards(TouchEvent e) {
		if (!canPlay() || !hasCardLayout()) {
			return;
		} else {
			if (!flying) {
				for (int i = 0; i < cardRects.size(); ++i) {
					Rect cardRect = (Rect) cardRects.get(i);
					if (cardRect.contains(e.x, e.y)) {
						Card card = (Card) cards.get(i);
						if (card.state == CardState.NORMAL) {
							card.state = CardState.CHOOSE_NORMAL;
						} else if (card.state == CardState.STAND_OUT) {
							card.state = CardState.CHOOSE_STAND_OUT;
						}
					}
				}
			}
			// A drag above the hand area turns every chosen or raised card into FLY, so the whole
			// selection moves as one.
			if (e.moved && e.y < bounds.top) {
				for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
					Card card = (Card) iter.next();
					if (card.state == CardState.STAND_OUT || card.state == CardState.CHOOSE_STAND_OUT 
							|| card.state == CardState.CHOOSE_NORMAL || card.state == CardState.CHOOSE_NORMAL_DOWN) {
						flying = true;
						card.state = CardState.FLY;
					}
				}
			}
		}
	}
	
	@Override
	public void removeCards(TouchEvent e) {
		if (!canPlay() || !hasCardLayout()) {
			return;
		} else if (e.moved && e.y < bounds.top && canFlyOut()) {
			flying = false;
			session.getPlayCallback().write(encodeCards(CardState.FLY));
		} else if (flying) {
			for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
				Card card = (Card) iter.next();
				if (card.state == CardState.FLY) {
					card.state = CardState.STAND_OUT;
				}
			}
			flying = false;
		} else {
			// A plain tap: chosen cards rise to STAND_OUT, a touched raised card drops to NORMAL
			// and blocks later hints, and showNext runs for each change.
			List standoutCards = new ArrayList();
			for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
				Card card = (Card) iter.next();
				if (card.state == CardState.CHOOSE_NORMAL || card.state == CardState.CHOOSE_NORMAL_DOWN) {
					card.state = CardState.STAND_OUT;
					standoutCards.add(card);
					gameView.showNext();
				} else if (card.state == CardState.CHOOSE_STAND_OUT) {
					card.state = CardState.NORMAL;
					suppressHint = true;
					gameView.showNext();
				} else if (card.state == CardState.STAND_OUT) {
					standoutCards.add(card);
				}
			}
			// A hint is asked only when the raised cards are not yet playable, nothing was hinted
			// since the last phase change, and no card was lowered.
			if (!isReady() && standoutCards.size() > 0
					&& !hintFinder.isHinted() && !suppressHint) {
				hintFinder.computeHint(standoutCards);
			}
		}
	}
	
	@Override
	public boolean isReady() {
		// CHOOSE_STAND_OUT cards let the first test pass, but only STAND_OUT cards are checked as
		// the play.
		boolean isReady = false;
		if (phase != null && isGameOver()) {
			List cards = new ArrayList();
			for (Iterator iter = this.cards.iterator(); iter.hasNext(); ) {
				Card card = (Card) iter.next();
				if (card.state == CardState.STAND_OUT) {
					cards.add(card);
				}
			}
			isReady = isValidPlay(cards);
		}
		return isReady;
	}
	
	private boolean canFlyOut() {
		boolean canFly = false;
		if (phase == null || !flying) {
			canFly = false;
		} else {
			List flyCards = new ArrayList();
			for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
				Card card = (Card) iter.next();
				if (card.state == CardState.FLY) {
					flyCards.add(card);
				}
			}
			canFly = isValidPlay(flyCards);
		}
		return canFly;
	}

	/**
	 * An empty set is never valid. Lead phases accept any type from getCardsType other than 100.
	 * The response phase needs a last play that canBeat says these codes beat. Other phases give
	 * false.
	 */
	private boolean isValidPlay(List standOutCards) {
		if (standOutCards.size() == 0) {
			return false;
		}
		byte[] checksums = new byte[standOutCards.size()];
		for (int i = 0; i < checksums.length; ++i) {
			checksums[i] = ((Card) standOutCards.get(i)).code;
		}
		boolean isValid = false;

		if (phase == ClientState.NEED_SEND_OUT_CARDS ||
				phase == ClientState.DIZHU_NEED_SEND_FIRST_CARDS) {
			if (CardUtils.getCardsType(checksums, checksums.length) 
					!= 100) {
				isValid = true;
			}
		} else if (phase == ClientState.NEED_RESPONSE_CARDS) {
			if (lastCards == null) {
				return false;
			}
			byte[] lastRoundCards = new byte[lastCards.size()];
			for (int i = 0; i < lastCards.size(); ++i) {
				lastRoundCards[i] = ((Card) lastCards.get(i)).code;
			}

			isValid = CardUtils.canBeat(lastRoundCards, lastRoundCards.length, 
					checksums, checksums.length);
		}
		return isValid;
	}
	
	@Override
	public boolean isGameOver() {
		// True as soon as one card is STAND_OUT or CHOOSE_STAND_OUT; a null or empty hand gives
		// false.
		if (cards == null || cards.size() == 0) {
			return false;
		}
		for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
			Card card = (Card) iter.next();
			if (card.state == CardState.STAND_OUT || card.state == CardState.CHOOSE_STAND_OUT) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public byte[] encodeCards(CardState casState) {
		List res = new ArrayList();
		for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
			Card card = (Card) iter.next();
			if (card.state == casState) {
				res.add(card);
			}
		}
		byte[] codeArray = new byte[res.size()];
		for (int i = 0; i < res.size(); ++i) {
			codeArray[i] = ((Card) res.get(i)).code;
		}
		return codeArray;
	}
	
	@Override
	public void reset() {
		if (cards == null || cards.isEmpty()) {
			return;
		}
		for (Iterator iter = cards.iterator(); iter.hasNext(); ) {
			Card card = (Card) iter.next();
			card.state = CardState.NORMAL;
		}
	}
	
	public void restoreSelection(byte[] cardCodes) {
		if (cardCodes == null) {
			return;
		}
		
		// Each code raises the first hand card with that code, and codes not in the hand are
		// skipped.
		for (int i = 0; i < cardCodes.length; ++i) {
			for (Iterator cardsIter = cards.iterator(); cardsIter.hasNext(); ) {
				Card card = (Card) cardsIter.next();
				if (card.code == cardCodes[i]) {
					card.state = CardState.STAND_OUT;
					break;
				}
			}
		}
	}
	
	@Override
	public void sendCards(List sourceCards, CardState casState) {
		// Matches by code rather than by object, so cards from another list set the state of this
		// hand's own Card objects.
		if (sourceCards == null || cards == null) {
			return;
		}
		for (int i = 0; i < sourceCards.size(); ++i) {
			for (Iterator cardsIterator = cards.iterator(); cardsIterator.hasNext(); ) {
				Card card = (Card) cardsIterator.next();
				if (card.code == ((Card) sourceCards.get(i)).code) {
					card.state = casState;
					break;
				}
			}
		}
	}
}
