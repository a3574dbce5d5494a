/*
 * Handles the error dialog's button: it asks GameController to show its previous screen, then
 * dismisses the dialog it was built with.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.app.Dialog;
import android.view.View;

class ErrorDialogClickListener implements View.OnClickListener {

	private final MultiGameLogic multiGameLogic;
	private final Dialog dialog;

	ErrorDialogClickListener(MultiGameLogic multiGameLogic, Dialog dialog) {
		this.multiGameLogic = multiGameLogic;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		multiGameLogic.gameManager.showPrevious();
		dialog.dismiss();
	}
}
