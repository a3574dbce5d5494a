/*
 * Clears every talk bubble and the talk panel when the screen leaves the GAMING state, overriding
 * only onScreenShowing of its no-op base.
 */
package com.jaldeto.games.doudizhu.bubble;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class GameStateListener extends NoOpGameStateListener {
    final TalkBubbleManager owner;

    GameStateListener(TalkBubbleManager owner) {
        super();
        this.owner = owner;
    }//end of constructor

    @Override
    public void onScreenShowing(ScreenState oldState, ScreenState currentState) {
        // Only the previous state is checked, so the clear runs for whatever screen comes next.
        if (oldState == ScreenState.GAMING) {
            owner.clearBubbles();
        }
    }
}
