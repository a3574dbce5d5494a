/*
 * Click handler that opens the feedback screen with the start screen's context, then tells
 * GameController to show the previous screen.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener implements View.OnClickListener {
		
		final GameStartScreen screen;
		final GameController uiHelper;
		
		FeedbackClickListener(GameStartScreen screen, GameController uiHelper) {
			this.screen = screen;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			// A new agent is made on every click, and screen.context must be set by then.
			FeedbackAgent agent = new FeedbackAgent(this.screen.context); 
			agent.startFeedbackActivity();
			this.uiHelper.showPrevious();
		}
}
