/*
 * Performs delayed auto-dismissal of talk bubbles on the looper it is built with, which
 * TalkBubbleManager sets to the main looper.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.BubblePopup;

class BubbleHandler extends Handler {
    final TalkBubbleManager owner;

    BubbleHandler(TalkBubbleManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }//end of constructor

    @Override
    public void handleMessage(Message msg) {
        switch ((msg.what)) {
            // Code 1 carries the BubblePopup in obj, as ShowBubbleTask queues it with a 5000 ms
            // delay; other codes are ignored.
            case 1: {
                BubblePopup bubble = (BubblePopup) msg.obj;
                if (bubble != null) {
                    bubble.dismiss();
                }
                break;
            }//end 1
        }
    }//end of function
}
