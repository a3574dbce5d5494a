/*
 * Reports the pay SDK's init outcome into OnlineGameLogic: payInitialized becomes true only for
 * init state 1.
 */
package com.jaldeto.games.doudizhu.online;

import com.mitatec.pay.IInitListener;

class PayInitListener implements IInitListener {

    final OnlineGameLogic logic;

    PayInitListener(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public boolean onUpdateStart() {
        return true;
    }

    @Override
    public boolean onUpdateEnd() {
        return true;
    }

    @Override
    public void onInitFinish(int initState, String orderId) {
        // State 0 and any state other than 1 both clear the flag, so a later failed init turns
        // channel 12 back off.
        if (initState == 0) {
            this.logic.payInitialized = false;
        } else if (initState == 1) {
            this.logic.payInitialized = true;
        } else {
            this.logic.payInitialized = false;
        }
    }
}
