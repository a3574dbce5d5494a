/*
 * Gives every GameListener callback shown here an empty body. A subclass can extend it and
 * override only the callbacks it needs, such as onCardsReceived or onSettle, while role, timer,
 * chat and sync events are ignored. The dispatcher calls onTimeout, onRoleAssigned and
 * onRoleRemoved on each entry of owner.observers, so an instance of this class can sit in that
 * list and absorb those calls.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;

public class EmptyClientListener implements GameListener {

    @Override
    public void onRoleAssigned(PlayerRole role) {
    }

    @Override
    public void onRoleRemoved(PlayerRole role) {
    }

    @Override
    public void onTimeout(int seat) {
    }

    @Override
    public void onGameEnd(boolean host) {
    }

    @Override
    public void onSettle(boolean host, long hostMoney, long eastMoney, long westMoney) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onDataReceived(int seat, int code, byte[]data, boolean isRight) {
    }

    @Override
    public void onPlayerAction(int seat, int code) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onLandScoreAction(int seat, LandScoreAction action) {
    }

    @Override
    public void onCardsReceived(int seat, byte[] cards) {
    }

    @Override
    public void onCardsDealt(int[] cards, int landlordCard) {
    }

    @Override
    public void onChat(int seat, String msg, int level) {
    }

    @Override
    public void onStateSync(ReplayData state) {
    }

    @Override
    public void onScoreUpdated(int score, int multiplier) {
    }

    @Override
    public void onTurnChanged(int seat, int timeout) {
    }

    @Override
    public void onRoundStart(ScoreRecord record) {
    }

    @Override
    public void onCardsPlayedBy(int seat, byte[] cards) {
    }

    @Override
    public void onTimerUpdated(int seat, int timeout) {
    }
}
