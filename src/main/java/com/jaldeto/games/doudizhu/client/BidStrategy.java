/*
 * Decides whether the computer bids for landlord. setHand resets the first-call flag and scores
 * the hand once. The first shouldBid call after that compares the score with a random threshold
 * between 0.6 and 1.0, and every later call needs 1.1.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.cards.CardUtils;

import java.util.Random;

public class BidStrategy {
	private boolean firstCall = true;
	private Random random = new Random();
	private byte[] hand;
	private float handScore;
	
	public void setHand(byte[] hand) {
		firstCall = true;
		this.hand = hand;
		updateScore();
	}
	
	public boolean shouldBid() {
		boolean bid = false;
		
		if (firstCall) {
			firstCall = false;
			// The threshold is redrawn on each first call, so the same hand can bid one round and
			// pass the next.
			float level = 0.6f + random.nextFloat()*0.4f;
			bid = handScore >= level;
		} else {
			bid = handScore >= 1.1f;
		}
		return bid;
	}
	
	private void updateScore() {
		// If strength is 12, the base score is 1.4. Random noise of up to 0.6 is then added.
		handScore = calculateHandStrength()/12.0f*1.4f;
		float nick = random.nextFloat();
		//将分数随机浮动一定范围
		handScore += nick*0.6;
	}
	
	//评估手牌实力
	private int calculateHandStrength() {
		int rank, count = 0;
		int last = -1;
		int strength = 0;
		
		for (int i=0; i<hand.length; i++) {
			rank = CardUtils.rankOf(hand[i]);
			// Counts runs of equal adjacent ranks, so four equal ranks only add 5 when they sit
			// next to each other in the array.
			if (rank != last) {
				count = 1;
				last = rank;
			} else {
				count++;
			}
			
			if (rank >= 14) {
				// Ranks of 14 and above add rank-13, so rank 14 adds 1 and rank 15 adds 2.
				rank = rank - 14+1;
				strength += rank;
			}
			
			if (count == 4) {
				strength += 5;
			}
		}
		return strength;
	}
}
