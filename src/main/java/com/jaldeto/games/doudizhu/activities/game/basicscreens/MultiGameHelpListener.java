/*
 * Help handler for the multiplayer screen. It shows a full-width dialog with no title bar, using
 * the multiplayer help layout, and then has GameController show the previous screen.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;
import android.view.Window;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhv.R;

class MultiGameHelpListener implements View.OnClickListener {
		
		final MultiGameScreen screen;
		final GameController uiHelper;
		
		MultiGameHelpListener(MultiGameScreen screen, GameController uiHelper) {
			this.screen = screen;
			this.uiHelper = uiHelper;
		}

		@Override
		public void onClick(View v) {
			FullWidthDialog dlg = new FullWidthDialog(this.screen.getContext(), R.style.ThemeDialogCustom);
			// requestWindowFeature must run before setContentView, or Android throws an
			// AndroidRuntimeException.
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(R.layout.message_box_multigame_help);
			dlg.show();
			this.uiHelper.showPrevious();
		}
}
