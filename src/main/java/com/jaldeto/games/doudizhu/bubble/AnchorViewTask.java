/*
 * Shows the owner's talk panel anchored to the activity's root view, passing the owner as the
 * panel's listener; TalkBubbleManager.attachAnchor posts it through ActivityHolder.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;

class AnchorViewTask implements Runnable {
    final TalkBubbleManager owner;

    AnchorViewTask(TalkBubbleManager owner) {
        super();
        this.owner = owner;
    }//end of constructor

    @Override
    public void run() {
        View panel = ActivityHolder.getInstance().getRootView();
        owner.talkPanel.show(panel, owner);
    }//end of function
}//end of class
