/*
 * Holds per-round state for three seats, tied to a GameLogicMessageHandler: hands and played
 * hands, the last play and power messages, turn and bid counters, scores, bonuses and several
 * flags. The constructor allocates the per-seat arrays and then calls reset, which puts every
 * mutable field back to its start-of-round value.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.cards.HandBuffer;

public class RoundState {

    final GameLogicMessageHandler owner;

    public RoundState(GameLogicMessageHandler handler) {
        this.owner = handler;
        // hands, playedHands, scores and bonuses must be allocated before reset runs, because
        // reset fills them by index for seats 0 to 2 instead of replacing them. A null array there
        // would throw NullPointerException.
        this.hands = new HandBuffer[3];
        this.playedHands = new HandBuffer[3];
        this.lastPlayed = null;
        this.turnCount = 0;
        this.currentSeat = -1;
        this.lastPlay = null;
        this.powerPlay = null;
        this.powerResponse = null;
        this.ready = false;
        this.readyFlag = false;
        this.firstTurn = true;
        this.bidCount = 0;
        this.handTypes = new byte[3];
        this.handValues = new byte[3];
        this.lastKind = -1;
        this.lastValue = -1;
        this.passed = false;
        this.finished = false;
        this.scores = new int[3];
        this.bonuses = new int[3];
        this.reset();
    }

    /**
     * Hand buffers, lastPlayed, handTypes and handValues are replaced with new objects, while
     * scores and bonuses are zeroed in place. Outside references to the old buffers or type arrays
     * therefore go stale after a reset, but references to the score arrays stay live.
     */
    public void reset() {
        this.turnCount = 0;
        this.currentSeat = -1;
        this.lastPlayed = new HandBuffer();
        this.firstTurn = true;
        this.lastPlay = null;
        this.powerPlay = null;
        this.powerResponse = null;

        int i;
        for (i = 0; i < 3; ++i) {
            this.hands[i] = new HandBuffer();
            this.playedHands[i] = new HandBuffer();
            this.scores[i] = 0;
            this.bonuses[i] = 0;
        }

        this.ready = false;
        this.readyFlag = false;
        this.handTypes = new byte[3];
        this.handValues = new byte[3];
        this.lastKind = -1;
        this.lastValue = -1;
        this.passed = false;
        this.bidCount = 0;
        this.finished = false;
    }

    /**
     * Reports readyFlag, not the separate ready field. setReady changes only readyFlag, while
     * ready changes only through reset or direct assignment.
     */
    public boolean isReady() {
        return this.readyFlag;
    }

    public void setReady(boolean ready) {
        this.readyFlag = ready;
    }

    public boolean ready;
    public boolean readyFlag;
    public HandBuffer[] hands;
    public HandBuffer[] playedHands;
    public HandBuffer lastPlayed;
    public int turnCount;
    public int currentSeat;
    public PlayCardMessage lastPlay;
    public PowerMessage powerPlay;
    public RespPowerMessage powerResponse;
    public boolean firstTurn;
    public int bidCount;
    public byte[] handTypes;
    public byte[] handValues;
    public byte lastKind;
    public byte lastValue;
    public boolean passed;
    public boolean finished;
    public int[] scores;
    public int[] bonuses;
}
