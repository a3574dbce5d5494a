/*
 * Click handler for the start-activity error box. It returns the shared game controller to its
 * previous screen, then dismisses the dialog it was built with.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class StartErrorKnowListener implements View.OnClickListener {
	final ApGameController controller;
	final Dialog dialog;
	StartErrorKnowListener(ApGameController controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		GameController.getInstance().showPrevious();
		dialog.dismiss();
	}
}
