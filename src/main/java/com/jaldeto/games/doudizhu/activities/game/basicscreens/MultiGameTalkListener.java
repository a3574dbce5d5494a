/*
 * Talk button handler that opens the screen's message popup, anchored at the clicked view and
 * given the screen's talk callback, then has GameController show the previous screen.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class MultiGameTalkListener implements View.OnClickListener {
		
		final MultiGameScreen screen;
		final GameController uiHelper;
		
		MultiGameTalkListener(MultiGameScreen screen, GameController uiHelper) {
			this.screen = screen;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			this.screen.messageView.show(v, screen.talkCallback);
			this.uiHelper.showPrevious();
		}
}
