/*
 * Cancel button of the exit dialog: it asks the game controller to show its previous state, then
 * closes the dialog.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.app.Dialog;
import android.view.View;

class ExitCancelClickListener implements View.OnClickListener {
	
	final ExitGameDialog owner;
	final Dialog dialog;
	
	ExitCancelClickListener(ExitGameDialog owner,Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The controller is called before dismissal, so it runs before the dialog's dismiss
		// listener.
		this.owner.callback.showPrevious();
		
		dialog.dismiss();
	}
}
