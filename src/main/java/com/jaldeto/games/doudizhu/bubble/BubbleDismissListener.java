/*
 * Clears the TalkBubbleManager slot that still holds the dismissed bubble, so a seat's slot is
 * null once its bubble is gone.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.widget.PopupWindow;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.BubblePopup;

class BubbleDismissListener implements PopupWindow.OnDismissListener {
    BubblePopup bubble;
    final TalkBubbleManager owner;

    BubbleDismissListener(TalkBubbleManager owner) {
        super();
        this.owner = owner;
    }//end of constructor

    @Override
    public void onDismiss() {
        // Identity checks mean a late dismissal of a replaced bubble leaves the newer bubble in
        // its slot untouched.
        if (bubble == owner.hostBubble) {
            owner.hostBubble = null;
        } else if (bubble == owner.player1Bubble) {
            owner.player1Bubble = null;

        } else if (bubble == owner.player2Bubble) {
            owner.player2Bubble = null;
        }
    }

}
