/*
 * Click handler that builds a full-width, title-less dialog on the screen's context, fills it with
 * the AP game help layout, shows it, and then calls showPrevious on the controller.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;
import android.view.Window;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhv.R;

class HelpButtonListener implements View.OnClickListener {
	HelpButtonListener(ApGameScreen screen, GameController controller) {
		this.screen = screen;
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		FullWidthDialog dialog1 = new FullWidthDialog(screen.getContext(),
				R.style.ThemeDialogCustom);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog1.setContentView(R.layout.message_box_apgame_help);
		dialog1.show();
		controller.showPrevious();
	}

	final ApGameScreen screen;
	final GameController controller;
}
