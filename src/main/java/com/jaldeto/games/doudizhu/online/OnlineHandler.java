/*
 * Turns handler messages into prop actions. A message with what 200 (posted by OnlineSeatListener
 * when a game ends without ending the match) or what 201 (from sendEmptyLogin) resets Scaler and
 * then acts on roomState's props.
 */
package com.jaldeto.games.doudizhu.online;

import android.os.Handler;
import android.os.Message;

import com.jaldeto.games.doudizhu.activities.Scaler;

public class OnlineHandler extends Handler {

    final OnlineGameLogic logic;

    public OnlineHandler(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            onReconnect();
            break;
        case 201:
            onRetry();
            break;
        default:
            break;
        }
    }

    public void onReconnect() {
        Scaler.reset();
        if (this.logic.roomState.hasCardRecorder()) {
            this.logic.sendPlayerAction(30001);
        }
    }

    /**
     * Tries options in a fixed order: use the card recorder if one is held, else prop 10101, else
     * prop 30001 if any remain, else open the quick-buy dialog for 30001.
     */
    public void onRetry() {
        Scaler.reset();
        OnlineGameState onlineState = this.logic.roomState;
        if (onlineState.hasCardRecorder()) {
            this.logic.sendPlayerAction(30001);
        }
        else if ( onlineState.getAvailableCount(10101) > 0) {
            this.logic.messageSender.sendUseProp(10101);
        }
        else if ( onlineState.getAvailableCount(30001) > 0) {
            this.logic.messageSender.sendUseProp(30001);
        }
        else {
            // show the quick-buy shop
            this.logic.showBuyDialog(30001);
        }
    }
}
